/*
 * Drives the home screen through real touches and clicks and checks the outcome in preferences, in
 * the camera's zoom, exposure and torch, and in views, saved files and started intents. Swipes on
 * the preview step zoom by 6 px upward and brightness by 4 px sideways, as the swipe tests spell
 * out. The camera's exposure index runs from -12 to 12, with brightness 50 at 0. Each test starts
 * from a fresh app with the tutorial closed.
 */
package com.lorveto.smart.magnifier

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.camera.core.ImageCapture
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import com.lorveto.smart.magnifier.ui.main.MainActivity
import com.lorveto.smart.magnifier.util.DataUtil
import com.lorveto.smart.magnifier.util.SharePreferenceUtils
import com.lorveto.smart.magnifier.util.Vibration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVibrator
import java.io.File

/** A media store with no room: it takes no insert. */
class NoRoomMediaStore : ContentProvider() {
    override fun onCreate() = true
    /**
     * A null insert is how a content provider reports that nothing was stored; every other
     * operation does nothing.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) = null
    override fun getType(uri: Uri) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** The home screen's jobs: zoom, brightness, torch, magnification, capture, save, share, drawer, settings. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /** The home screen with the first-run tutorial closed. */
    private fun home(): MainActivity = startApp().also { back(it) }

    private fun swipe(main: MainActivity, vararg points: Pair<Float, Float>) {
        val preview = main.v<View>(R.id.previewView)
        // Leaves the finger down with no ACTION_UP, so a test can check the state mid-gesture and
        // then call lift.
        touch(preview, ACTION_DOWN, points[0].first, points[0].second)
        points.drop(1).forEach { touch(preview, ACTION_MOVE, it.first, it.second) }
    }

    private fun lift(main: MainActivity) = touch(main.v(R.id.previewView), ACTION_UP)

    /** Drags the seek bar's thumb from its middle to x, as a finger does. */
    private fun drag(bar: SeekBar, x: Float) {
        // The press starts on the thumb's middle at a height of 10 px, inside the bar.
        touch(bar, ACTION_DOWN, bar.width / 2f, 10f)
        touch(bar, ACTION_MOVE, x, 10f)
        touch(bar, ACTION_UP, x, 10f)
        idle()
    }

    /** The drawer's settings row, inside the drawer pane that carries the same id. */
    private fun settingRow(main: MainActivity): View = ViewBindings.findChildViewById(main.v(R.id.setting), R.id.setting)!!

    /**
     * The bitmap that the frozen capture view shows.
     */
    private fun frozen(main: MainActivity) = (main.v<ImageView>(R.id.showCapture).drawable as BitmapDrawable).bitmap

    @After
    fun reset() {
        // The create listener is static, so the settings test's listener is cleared before the
        // next test.
        ShadowMediaPlayer.setCreateListener(null)
    }

    @Test
    fun upwardSwipeAndZoomBarSetTheCameraZoomWithinZeroToHundred() {
        val main = home()
        val toast = main.v<TextView>(R.id.toastValue)
        // 60 px up is 10 steps of 6, so zoom 10 of 100 and linear zoom 0.1.
        swipe(main, 100f to 300f, 100f to 240f)
        assertEquals(0.1f, camera.cameraControl.zoom, 0.001f)
        assertEquals(10, SharePreferenceUtils.getZoom())
        assertEquals(View.VISIBLE, toast.visibility)
        // The toast shows zoom / 10 with one decimal: zoom 10 reads x1.0 and zoom 0 reads x0.0.
        assertEquals("x1.0", toast.text)
        // 1000 px up is over 160 steps, clamped to 100, which is linear zoom 1.
        swipe(main, 100f to 300f, 100f to -700f)
        lift(main)
        // Lifting the finger hides the toast again.
        assertEquals(View.INVISIBLE, toast.visibility)
        assertEquals(100, SharePreferenceUtils.getZoom())
        assertEquals(1f, camera.cameraControl.zoom, 0.001f)

        drag(main.v(R.id.barZoom), 0f)
        assertEquals(0, SharePreferenceUtils.getZoom())
        assertEquals(0f, camera.cameraControl.zoom, 0.001f)
        assertEquals("x0.0", toast.text)
    }

    @Test
    fun rightwardSwipeAndLightBarSetTheExposure() {
        val main = home()
        val toast = main.v<TextView>(R.id.toastValue)
        // 60 px right is 15 steps of 4, so brightness moves from 50 to 65.
        swipe(main, 100f to 300f, 160f to 300f)
        assertEquals(65, SharePreferenceUtils.getLight())
        // The index is (light - 50) * 12 / 50, truncated: 15 * 12 / 50 = 3.6 gives 3.
        assertEquals(3, camera.cameraInfo.exposureState.exposureCompensationIndex)
        assertEquals("3ev", toast.text)
        lift(main)

        val bar = main.v<SeekBar>(R.id.barLight)
        // Dragging to the bar's full width gives brightness 100, the top index of 12.
        drag(bar, bar.width.toFloat())
        assertEquals(100, SharePreferenceUtils.getLight())
        assertEquals(12, camera.cameraInfo.exposureState.exposureCompensationIndex)
        assertEquals("12ev", toast.text)
    }

    @Test
    fun lightMapsOntoTheExposureRangeWithTheMiddleAtZero() {
        val main = home()
        val bar = main.v<SeekBar>(R.id.barLight)
        // 70 maps to 20 * 12 / 50 = 4.8, truncated to 4; 25 maps to -6.
        mapOf(0 to -12, 25 to -6, 50 to 0, 70 to 4, 100 to 12).forEach { (progress, index) ->
            bar.progress = progress
            assertEquals(index, camera.cameraInfo.exposureState.exposureCompensationIndex)
        }
    }

    @Test
    fun theFirstMoveBeyondItsStepPicksTheSwipeAxisForTheWholeGesture() {
        val main = home()
        // 8 px across is 2 steps of 4, 9 px up is 1.5 steps of 6: brightness.
        swipe(main, 100f to 300f, 108f to 291f)
        lift(main)
        // Brightness starts at 50, so 2 sideways steps give 52 and zoom stays 0.
        assertEquals(52, SharePreferenceUtils.getLight())
        assertEquals(0, SharePreferenceUtils.getZoom())
        // 4 px across is 1 step, 9 px up 1.5: zoom, and a later sideways move stays zoom.
        swipe(main, 100f to 300f, 104f to 291f, 200f to 291f)
        lift(main)
        // 1.5 zoom steps count as 1, and the sideways move to x = 200 leaves brightness at 52.
        assertEquals(1, SharePreferenceUtils.getZoom())
        assertEquals(52, SharePreferenceUtils.getLight())
    }

    @Test
    fun flashButtonAndDoubleTapSwitchTheTorchWhichComesBackAfterACapture() {
        val main = home()
        val flash = main.v<ImageView>(R.id.btnFlash)
        click(flash)
        assertTrue(camera.cameraControl.torch)
        assertTrue(flash.shows(R.drawable.ic_flash_on))

        repeat(2) {
            // Two taps at one point within DoubleClickListener's 300 ms count as a double tap.
            swipe(main, 100f to 300f)
            lift(main)
            idle(50)
        }
        // The double tap switches the torch off from its on state.
        assertFalse(camera.cameraControl.torch)
        assertTrue(flash.shows(R.drawable.ic_flash_off))

        click(flash)
        capture(main)
        // Freezing a frame turns the torch off while the frame is shown.
        assertFalse(camera.cameraControl.torch)
        capture(main)
        // Returning to live view switches the torch back on, since it was on before the capture.
        assertTrue(camera.cameraControl.torch)
    }

    @Test
    fun zoomButtonScalesPreviewAndFrozenFrameOneTwoFourOne() {
        val main = home()
        val zoomIcon = main.v<ImageView>(R.id.btnZoomPress)
        listOf(2f to R.drawable.ic_zoom_2, 4f to R.drawable.ic_zoom_4, 1f to R.drawable.ic_zoom_1).forEach { (scale, icon) ->
            idle(1000)
            press(main.v(R.id.btnZoom))
            assertEquals(scale, main.v<View>(R.id.previewView).scaleX)
            // The frozen-frame view scales along with the preview, so both show the same
            // magnification.
            assertEquals(scale, main.v<View>(R.id.showCapture).scaleY)
            assertTrue(zoomIcon.shows(icon))
        }
    }

    @Test
    fun captureFreezesAnUprightFrameThatRotatesAndReturnsToLiveView() {
        val main = home()
        val liveControls = listOf(R.id.imageGallery, R.id.barZoom, R.id.barLight, R.id.btnFlash, R.id.drawerButton)
        capture(main)
        assertEquals(View.VISIBLE, main.v<View>(R.id.layoutShowCapture).visibility)
        // The frozen frame is upright: 360 wide by 640 tall.
        assertEquals(360 to 640, frozen(main).let { it.width to it.height })
        // No captured image is left open once the frame is frozen.
        assertEquals(0, ImageCapture.openImages)
        listOf(R.id.btnSave, R.id.btnShare).forEach { assertEquals(View.VISIBLE, main.v<View>(it).visibility) }
        liveControls
            .forEach { assertEquals(View.INVISIBLE, main.v<View>(it).visibility) }
        val drawer = main.v<DrawerLayout>(R.id.drawer)
        // While a frame is frozen the drawer cannot be opened.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START))
        assertTrue(main.v<ImageView>(R.id.btnCapture).shows(R.drawable.button_freeze_up))

        click(main.v(R.id.btnRotation))
        // Rotation swaps the frame's width and height.
        assertEquals(640 to 360, frozen(main).let { it.width to it.height })

        idle(1000)
        // A second press on capture drops the frozen frame and returns to live view.
        capture(main)
        assertEquals(View.INVISIBLE, main.v<View>(R.id.layoutShowCapture).visibility)
        liveControls
            .forEach { assertEquals(View.VISIBLE, main.v<View>(it).visibility) }
        // The drawer is unlocked again in live view.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START))
        assertTrue(main.v<ImageView>(R.id.btnCapture).shows(R.drawable.button_up))
    }

    @Test
    fun saveWritesTheFrameAsJpegFirstInTheGalleryAndShowsItsThumbnail() {
        val main = home()
        capture(main)
        press(main.v(R.id.btnSave))
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast())
        val saved = File(DataUtil.getLastData()!!.path)
        val folder = File(Environment.getExternalStorageDirectory(), "Android/data/" + main.packageName)
        // Photos go in the app's own folder under external storage.
        assertEquals(folder, saved.parentFile)
        // Only the header is decoded, enough for the type and size.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.path, options)
        assertEquals("image/jpeg", options.outMimeType)
        assertEquals(360, options.outWidth)
        val thumbnail = main.v<ImageView>(R.id.imageGallery)
        assertEquals(View.VISIBLE, thumbnail.visibility)
        assertNotNull(thumbnail.drawable)
        // After the save the save button hides, so the same frame cannot be saved twice.
        assertEquals(View.INVISIBLE, main.v<View>(R.id.btnSave).visibility)
    }

    @Test
    fun shareOfACaptureOffersTheFrameAsAnImageStream() {
        val main = home()
        capture(main)
        press(main.v(R.id.btnShare))
        val send = chosen(main)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals("image/jpg", send.type)
        // A capture that was never saved is still shared, as one image stream.
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.size)

        // A media store that takes no new image: the share says so and offers nothing.
        Robolectric.setupContentProvider(NoRoomMediaStore::class.java, MediaStore.AUTHORITY)
        idle(1000)
        press(main.v(R.id.btnShare))
        // The share stores the frame through the media store first, so a refused insert ends in
        // this toast and no chooser.
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun drawerOpensAndClosesAndEachRowDoesItsJob() {
        var main = home()
        val drawer = main.v<DrawerLayout>(R.id.drawer)
        click(main.v(R.id.drawerButton))
        // The drawer slides by animation, so frames are drawn until it settles before its state is
        // read.
        frames(main)
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        // Spaces the next click from the one before.
        idle(300)
        click(main.v(R.id.drawerButton))
        frames(main)
        assertFalse(drawer.isDrawerOpen(Gravity.START))

        click(main.v(R.id.gallery))
        assertEquals(R.id.galleryFragment, main.nav.currentDestination!!.id)
        back(main)
        // The settings row opens the about screen.
        click(settingRow(main))
        assertEquals(R.id.aboutFragment, main.nav.currentDestination!!.id)
        back(main)
        click(main.v(R.id.tutorial))
        // The tutorial row shows the tutorial overlay again; back closes it.
        assertEquals(View.VISIBLE, main.v<View>(R.id.layoutTutorial).visibility)
        back(main)

        val store = "https://play.google.com/store/apps/"
        idle(300)
        click(main.v(R.id.moreApp))
        // More apps opens the developer page under the store prefix.
        assertEquals(store + "developer?id=Lorveto", shadowOf(main).nextStartedActivity.dataString)
        idle(300)
        click(main.v(R.id.rateApp))
        // Rate opens the app's own store page.
        assertEquals(store + "details?id=" + main.packageName, shadowOf(main).nextStartedActivity.dataString)
        idle(300)
        click(main.v(R.id.shareApp))
        val send = chosen(main)
        assertEquals(Intent.ACTION_SEND, send.action)
        // Share sends the same store link as plain text through a chooser.
        assertEquals(store + "details?id=" + main.packageName, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun settingsSwitchesKeepTheirStateAndTheClickFeedbackFollowsThem() {
        val main = home()
        val players = mutableListOf<MediaPlayer>()
        // Collects every media player created, which is how a played click sound is detected.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        /** Whether clicking the view vibrates and plays the click sound. */
        fun feedback(view: View): Pair<Boolean, Boolean> {
            // Spaces the click from the one before, then clears the vibrator and the player list
            // so only this click is measured.
            idle(100)
            ShadowVibrator.reset()
            players.clear()
            click(view)
            // Returns (vibrated, played sound).
            return (shadowOf(Vibration.vibrator).milliseconds > 0) to players.isNotEmpty()
        }

        click(settingRow(main))
        // Both switches start on.
        assertTrue(main.v<SwitchCompat>(R.id.swSound).isChecked && main.v<SwitchCompat>(R.id.swVibration).isChecked)
        // Turning vibration off saves it before the feedback, so this click plays the sound
        // without vibrating.
        assertEquals(false to true, feedback(main.v(R.id.swVibration)))
        // With both now off, this click gives neither.
        assertEquals(false to false, feedback(main.v(R.id.swSound)))
        // Both offs are stored in preferences.
        assertFalse(SharePreferenceUtils.isSound() || SharePreferenceUtils.isVibration())

        back(main)
        // The home screen's buttons follow the same settings, so the flash click is silent and
        // still.
        assertEquals(false to false, feedback(main.v(R.id.btnFlash)))
        idle(300)
        click(settingRow(main))
        // Reopening the screen shows both switches off, read back from preferences.
        assertFalse(main.v<SwitchCompat>(R.id.swSound).isChecked || main.v<SwitchCompat>(R.id.swVibration).isChecked)
        // Turning vibration on vibrates at once, and the sound is still off.
        assertEquals(true to false, feedback(main.v(R.id.swVibration)))
        // With both back on, the click gives both.
        assertEquals(true to true, feedback(main.v(R.id.swSound)))
    }
}
