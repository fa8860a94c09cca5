package com.lorveto.smart.magnifier

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.camera.view.PreviewView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.lorveto.mirror360.makeupmirror.ads.OnShowAdCompleteListener
import com.lorveto.smart.magnifier.ui.main.MainActivity
import com.lorveto.smart.magnifier.ui.splash.SplashActivity
import com.lorveto.smart.magnifier.util.RemoteConfigUtil
import com.lorveto.smart.magnifier.util.SharePreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The start, the camera permission, the tutorial, back on home, the rate prompt and the ads. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The application Robolectric built for this test; the open-ad test casts it to MyApplication
     * to reach showAdIfAvailable.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() {
        // Both are statics that some tests change; restoring them stops one test's setting from
        // leaking into the next.
        RemoteConfigUtil.showBannerAd = true
        MaxAppOpenAd.fill = false
    }

    @Test
    fun startWaitsOutTheSplashThenOpensHomeAndCountsTheOpen() {
        // Zoom and light are set to values other than the ones home reads back, so the asserts
        // below show that opening home resets them to 0 and 50.
        SharePreferenceUtils.setZoom(30)
        SharePreferenceUtils.setLight(80)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // After 2900 ms nothing has been started yet; another 200 ms crosses the splash wait, and
        // home is launched.
        idle(2900)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(200)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The splash finishes itself, so back from home cannot return to it.
        assertTrue(splash.isFinishing)

        // Home is built from the exact intent the splash sent, so whatever that intent carried
        // reaches MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals(R.id.homeFragment, main.nav.currentDestination!!.id)
        assertEquals(1, SharePreferenceUtils.getCountOpenApp())
        assertEquals(0, SharePreferenceUtils.getZoom())
        assertEquals(50, SharePreferenceUtils.getLight())
    }

    @Test
    fun openAdGoesOnAtOnceWithoutAnAdAndAfterTheAdWithOne() {
        MaxAppOpenAd.fill = true
        // The splash is only built, not set up, so none of its own start logic runs while the
        // listener is exercised.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        var completed = 0
        val listener = object : OnShowAdCompleteListener {
            override fun onShowAdComplete() {
                completed++
            }

            override fun onClickContinue() {}
        }
        (app as MyApplication).showAdIfAvailable(splash, listener)
        // No ad has loaded yet, so the listener completes at once, within the call.
        assertEquals(1, completed)
        idle()
        app.showAdIfAvailable(splash, listener)
        assertEquals(1, completed)
        idle()
        assertEquals(2, completed)
    }

    @Test
    fun cameraPermissionPanelAsksAndFollowsTheAnswer() {
        val main = startApp(grantCamera = false)
        val panel = main.v<View>(R.id.layoutPermission)
        val capture = main.v<ImageView>(R.id.btnCapture)
        assertEquals(View.VISIBLE, panel.visibility)
        // While denied, the panel covers the preview, capture is dimmed to 0.4, capture and the
        // zoom bar are both disabled, and the preview has no background because the camera gives
        // no frame without the permission.
        assertEquals(0.4f, capture.alpha)
        assertFalse(capture.isEnabled || main.v<SeekBar>(R.id.barZoom).isEnabled)
        assertNull(main.v<PreviewView>(R.id.previewView).background)

        click(main.v(R.id.txtPermission))
        // Tapping the panel's text requests exactly one permission, CAMERA.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        answerPermissions(main, granted = false)
        assertEquals(View.VISIBLE, panel.visibility)
        assertFalse(capture.isEnabled)

        idle(1000)
        click(main.v(R.id.txtPermission))
        answerPermissions(main, granted = true)
        assertEquals(View.GONE, panel.visibility)
        assertEquals(1f, capture.alpha)
        assertTrue(capture.isEnabled && main.v<SeekBar>(R.id.barZoom).isEnabled)
        // Once granted, the bound camera counts as open, so its frame becomes the preview's
        // background.
        assertNotNull(main.v<PreviewView>(R.id.previewView).background)
    }

    @Test
    fun anEmptyPermissionAnswerKeepsTheControlsOffAsADenialDoes() {
        val main = startApp(grantCamera = false)
        click(main.v(R.id.txtPermission))
        // granted = null answers with no results, which Android can deliver when a request is
        // interrupted; the panel must stay up as it does after a denial.
        answerPermissions(main, granted = null)
        assertEquals(View.VISIBLE, main.v<View>(R.id.layoutPermission).visibility)
        assertFalse(main.v<ImageView>(R.id.btnCapture).isEnabled)
    }

    @Test
    fun tutorialOpensOnceByItselfAndPagesThroughZoomModesBrightnessPhotos() {
        // On the first start the tutorial opens by itself on page 1.
        val main = startApp()
        val tutorial = main.v<View>(R.id.layoutTutorial)
        val title = main.v<TextView>(R.id.title)
        val page = main.v<TextView>(R.id.numberPage)
        fun shows(name: String, number: Int) {
            assertEquals(View.VISIBLE, tutorial.visibility)
            assertEquals(name, title.text)
            assertEquals("$number/4", page.text)
            val pages = listOf(R.id.layoutTutorial01, R.id.layoutTutorial02, R.id.layoutTutorial03, R.id.layoutTutorial04)
            assertEquals(View.VISIBLE, main.v<View>(pages[number - 1]).visibility)
        }
        shows("Zoom", 1)
        press(main.v(R.id.arrowRight))
        shows("Modes", 2)
        // A tap anywhere on the tutorial layer also moves forward one page.
        click(tutorial)
        shows("Brightness", 3)
        press(main.v(R.id.arrowLeft))
        shows("Modes", 2)
        press(main.v(R.id.arrowRight))
        press(main.v(R.id.arrowRight))
        shows("Photos", 4)
        // On the last page the right arrow shows the done icon, and pressing it closes the
        // tutorial.
        assertTrue(main.v<ImageView>(R.id.arrowRight).shows(R.drawable.ic_done))
        press(main.v(R.id.arrowRight))
        // Closing leaves the layer INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, tutorial.visibility)

        click(main.v(R.id.tutorial))
        shows("Zoom", 1)
        click(main.v(R.id.imgClose))
        assertEquals(View.INVISIBLE, tutorial.visibility)
        idle(300)
        click(main.v(R.id.tutorial))
        // Back closes an open tutorial instead of leaving home.
        back(main)
        assertEquals(View.INVISIBLE, tutorial.visibility)

        // A second start finds the tutorial already seen and keeps it closed.
        val again = startApp()
        assertEquals(View.INVISIBLE, again.v<View>(R.id.layoutTutorial).visibility)
    }

    @Test
    fun backOnHomeLeavesTutorialAndCaptureFirstThenExitsOnASecondPressWithinASecond() {
        val main = startApp()
        // The tutorial is open on first start, so the first back only closes it.
        back(main)
        assertEquals(View.INVISIBLE, main.v<View>(R.id.layoutTutorial).visibility)
        // After a capture, the next back hides the captured-image layer and the activity stays
        // open.
        capture(main)
        back(main)
        assertEquals(View.INVISIBLE, main.v<View>(R.id.layoutShowCapture).visibility)
        assertFalse(main.isFinishing)

        // The next back only shows the toast. A second press exits only within about a second, so
        // after 1.1 s a press shows the warning again, and only the press after that finishes the
        // activity.
        back(main)
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        idle(1100)
        back(main)
        assertFalse(main.isFinishing)
        back(main)
        assertTrue(main.isFinishing)
    }

    @Test
    fun ratePromptComesOnTheThirdOpenAndNeverAgainOnceRated() {
        // A count of 1 before this start is too low, so no dialog appears even after 10 s.
        SharePreferenceUtils.setCountOpenApp(1)
        startApp()
        idle(10_000)
        assertNull(ShadowDialog.getLatestDialog())

        SharePreferenceUtils.setCountOpenApp(2)
        val main = startApp()
        // With a count of 2, this start is the third open; the dialog appears only when the full
        // 10 s has passed, not at 9 s.
        idle(9_000)
        assertNull(ShadowDialog.getLatestDialog())
        idle(1_000)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Rate dismisses the dialog, opens the store listing with ACTION_VIEW and resets the count
        // to zero.
        click(dialog.findViewById(R.id.rate))
        assertFalse(dialog.isShowing)
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.lorveto.smart.magnifier", store.dataString)
        assertEquals(0, SharePreferenceUtils.getCountOpenApp())

        SharePreferenceUtils.setCountOpenApp(5)
        startApp()
        idle(10_000)
        // After rating, even a count of 5 brings no new dialog: the latest is still the one
        // already dismissed.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aRatePromptWaitingOnAnActivityThatIsRecreatedComesOnceOnTheNewOne() {
        SharePreferenceUtils.setCountOpenApp(2)
        val main = startApp()
        // The activity is recreated halfway through the 10 s wait.
        idle(5_000)
        // The new activity comes on the looper's next turn, and waits its own 10 s.
        main.recreate()
        idle(10_100)
        // Exactly one dialog is shown in all, so the old activity's pending prompt must not also
        // appear.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertEquals(0, SharePreferenceUtils.getCountOpenApp())
    }

    @Test
    fun closingTheRatePromptResetsTheCountAndItAsksAgainLater() {
        SharePreferenceUtils.setCountOpenApp(2)
        startApp()
        idle(10_000)
        val dialog = ShadowDialog.getLatestDialog()
        // Close also dismisses the dialog and zeroes the count, and getIsShowDialogRating stays
        // true, so the prompt can come back after more opens.
        click(dialog.findViewById(R.id.close))
        assertFalse(dialog.isShowing)
        assertEquals(0, SharePreferenceUtils.getCountOpenApp())
        assertTrue(SharePreferenceUtils.getIsShowDialogRating())
    }

    @Test
    fun mainBannerWithNoFillHidesAndLeavesTheSupportTextAndIsNotAskedForWhenSwitchedOff() {
        val main = startApp()
        assertEquals(View.GONE, main.v<View>(R.id.banner).visibility)
        assertEquals(View.VISIBLE, main.v<View>(R.id.tvAdsSupport).visibility)

        // With banners switched off no load is made, so no failure arrives to hide the banner, and
        // both views keep their visibility.
        RemoteConfigUtil.showBannerAd = false
        val noAds = startApp()
        assertEquals(View.VISIBLE, noAds.v<View>(R.id.banner).visibility)
        assertEquals(View.VISIBLE, noAds.v<View>(R.id.tvAdsSupport).visibility)
    }
}
