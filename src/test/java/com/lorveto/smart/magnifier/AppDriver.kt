package com.lorveto.smart.magnifier

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.camera.core.Camera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.lorveto.smart.magnifier.ui.main.MainActivity
import com.lorveto.smart.magnifier.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper's clock on by ms, and what falls due. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Starts the app from its launcher as Android would: the splash, its 3 s, then MainActivity. */
fun startApp(grantCamera: Boolean = true): MainActivity {
    // FileProvider keeps the roots it read for the process, and each test has its own storage.
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    val app = RuntimeEnvironment.getApplication()
    if (grantCamera) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    idle(3100)
    val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    idle(100)
    return main
}

val MainActivity.navHost get() = supportFragmentManager.findFragmentById(R.id.containerFragment) as NavHostFragment
val MainActivity.nav: NavController get() = navHost.navController
val MainActivity.screen: Fragment get() = navHost.childFragmentManager.primaryNavigationFragment!!

/** The camera stand-in that the home screen has bound now. */
val camera: Camera get() = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().camera!!

fun <V : View> Activity.v(id: Int): V = findViewById(id)

fun touch(view: View, action: Int, x: Float = 1f, y: Float = 1f) =
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

/** A finger put down on the view and lifted, as the app's touch listeners take a press. */
fun press(view: View) {
    touch(view, MotionEvent.ACTION_DOWN)
    touch(view, MotionEvent.ACTION_UP)
    idle()
}

fun click(view: View) {
    view.performClick()
    idle()
}

/** Whether the image view shows the drawable resource res. */
fun ImageView.shows(res: Int) = drawable.constantState == ContextCompat.getDrawable(context, res)!!.constantState

/** Draws frames while the clock runs, as a device does, so that animations such as the drawer's settle. */
fun frames(activity: Activity) {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    repeat(40) {
        idle(16)
        root.draw(Canvas(bitmap))
    }
}

fun back(activity: ComponentActivity) {
    activity.onBackPressedDispatcher.onBackPressed()
    idle()
}

/** Freezes a frame with the capture button, as the home screen's user does. */
fun capture(main: MainActivity) {
    press(main.v(R.id.btnCapture))
    idle(100)
}

/**
 * Captures a frame, saves it, and goes back to live view. Photos are named by the wall clock's
 * second, so a second passes before the next.
 */
fun savePhoto(main: MainActivity) {
    capture(main)
    press(main.v(R.id.btnSave))
    capture(main)
    Thread.sleep(1000)
    idle(1000)
}

/** The intent inside the chooser that the activity started last. */
fun chosen(activity: Activity): Intent {
    val chooser = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
}

/**
 * Answers the activity's last permission request as the system's dialog does: granted, denied, or
 * dismissed with no answer (null).
 */
fun answerPermissions(activity: Activity, granted: Boolean?) {
    val request = shadowOf(activity).lastRequestedPermission
    val permissions = if (granted == null) arrayOf() else request.requestedPermissions
    val app = shadowOf(RuntimeEnvironment.getApplication())
    if (granted == true) app.grantPermissions(*permissions) else app.denyPermissions(*permissions)
    val result = if (granted == true) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    val answer = Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { result })
    shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer)
    idle()
}
