/*
 * Drives the gallery through the app's real screens, using AppDriver's helpers on a Robolectric
 * main looper. Each test starts the app, saves two photos from the home screen and opens the
 * gallery, then checks the grid, selection mode, sharing, deletion and the single-photo screen
 * against the stored list that DataUtil returns and the files on disk.
 */
package com.lorveto.smart.magnifier

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorveto.smart.magnifier.ui.main.MainActivity
import com.lorveto.smart.magnifier.util.DataUtil
import com.lorveto.smart.magnifier.util.RemoteConfigUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File

/** The gallery's grid, selection, share and delete, and the photo screen. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    /** Home with two saved photos, then the gallery opened from the last one's thumbnail. */
    private fun gallery(): MainActivity {
        val main = startApp()
        // Closes the first-run tutorial so that the home screen takes the presses.
        back(main)
        savePhoto(main)
        // savePhoto waits a wall-clock second between saves, so the two files get different names.
        savePhoto(main)
        click(main.v(R.id.imageGallery))
        // Lets the navigation to the gallery settle before the grid is read.
        idle(100)
        return main
    }

    /**
     * The saved paths in stored order, which is the grid's order.
     */
    private fun paths() = DataUtil.getData()!!.path.map { it.path }

    /**
     * The row must already be laid out; otherwise the view holder is null and the call throws.
     */
    private fun row(main: MainActivity, position: Int): View =
        main.v<RecyclerView>(R.id.rcyGallery).findViewHolderForAdapterPosition(position)!!.itemView

    private fun title(main: MainActivity) = main.v<TextView>(R.id.txtTitle).text.toString()

    /**
     * Robolectric shows no real popup, so the item is picked by calling the popup's own click
     * listener.
     */
    private fun menu(main: MainActivity, item: Int) {
        click(main.v(R.id.imgMore))
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    private fun confirm() {
        // Presses the allow button of the confirmation dialog shown last.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.allow))
    }

    @After
    fun reset() {
        // RemoteConfigUtil is a process-wide object, and the banner test switches it off, so the
        // default is restored for the tests that follow.
        RemoteConfigUtil.showBannerAd = true
    }

    @Test
    fun galleryListsSavedPhotosNewestFirstAndATapOpensOne() {
        val main = gallery()
        assertEquals(R.id.galleryFragment, main.nav.currentDestination!!.id)
        val saved = paths()
        assertEquals(2, saved.size)
        // Names come from the save time, so the newer photo's name sorts higher and must come
        // first.
        assertTrue(File(saved[0]).name > File(saved[1]).name)
        assertEquals(2, main.v<RecyclerView>(R.id.rcyGallery).adapter!!.itemCount)
        assertTrue(row(main, 0).findViewById<ImageView>(R.id.imgThum).drawable != null)

        click(row(main, 0))
        assertEquals(R.id.showGalleryFragment, main.nav.currentDestination!!.id)
        // The photo screen gets its PathModel as JSON in the data_path argument.
        assertEquals(saved[0], main.screen.requireArguments().getString("data_path")!!.let { com.lorveto.smart.magnifier.model.PathModel.toPathModel(it)!!.path })
        back(main)
        assertEquals(R.id.galleryFragment, main.nav.currentDestination!!.id)
        back(main)
        assertEquals(R.id.homeFragment, main.nav.currentDestination!!.id)
        // Back on home, the banner layout is shown again.
        assertEquals(View.VISIBLE, main.v<View>(R.id.layoutBanner).visibility)
    }

    @Test
    fun longPressSelectsAndTheMoreMenuSharesOrDeletesTheChosenPhotos() {
        val main = gallery()
        val saved = paths()
        // A long press starts selection mode with that row already chosen.
        row(main, 1).performLongClick()
        idle()
        assertEquals("Selected 1", title(main))
        // In selection mode every row shows its checkbox, not just the chosen one.
        assertEquals(View.VISIBLE, row(main, 0).findViewById<View>(R.id.cbChoose).visibility)
        assertTrue(row(main, 1).findViewById<ImageView>(R.id.cbChoose).shows(R.drawable.ic_mtrl_chip_checked_circle))
        // Closing leaves selection mode and restores the plain title.
        click(main.v(R.id.imgClose))
        assertEquals("Gallery", title(main))

        menu(main, R.id.pop_share)
        // Share from the menu opens selection mode with nothing chosen and the delete bar hidden.
        assertEquals("Selected 0", title(main))
        assertEquals(View.GONE, main.v<View>(R.id.llDelete).visibility)
        // In selection mode a tap toggles the row instead of opening the photo.
        click(row(main, 0))
        click(row(main, 1))
        assertEquals("Selected 2", title(main))
        click(main.v(R.id.llShare))
        val send = chosen(main)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        val uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The URIs follow the grid's order, newest first, each a content URI built from the file
        // name.
        assertEquals(saved.map { "content://com.lorveto.smart.magnifier.provider/photos/" + File(it).name }, uris.map { it.toString() })
        // Back from the chooser also ends selection mode.
        back(main)
        assertEquals("Gallery", title(main))

        idle(200)
        menu(main, R.id.pop_delete)
        click(row(main, 0))
        click(main.v(R.id.llDelete))
        confirm()
        // Only the chosen newer photo goes, from disk and from the stored list.
        assertFalse(File(saved[0]).exists())
        assertTrue(File(saved[1]).exists())
        assertEquals(listOf(saved[1]), paths())
        assertEquals(1, main.v<RecyclerView>(R.id.rcyGallery).adapter!!.itemCount)
        assertEquals("Gallery", title(main))
    }

    @Test
    fun photoScreenRotatesAndRewritesZoomsSharesAndDeletes() {
        val main = gallery()
        val saved = paths()
        click(row(main, 1))
        val image = main.v<ImageView>(R.id.imageGallery)
        // The older photo is the upright 360 by 640 frame.
        assertEquals(360, (image.drawable as BitmapDrawable).bitmap.width)
        click(main.v(R.id.btnRotation))
        assertEquals(640, (image.drawable as BitmapDrawable).bitmap.width)
        // Rotation rewrites the file on disk as well as the shown bitmap.
        assertEquals(640, BitmapFactory.decodeFile(saved[1]).width)

        listOf(2f to R.drawable.ic_zoom_2, 4f to R.drawable.ic_zoom_4, 1f to R.drawable.ic_zoom_1).forEach { (scale, icon) ->
            idle(1000)
            // Each press steps the scale 1 to 2 to 4 and back to 1, and the icon shows the new
            // scale.
            press(main.v(R.id.btnZoom))
            assertEquals(scale, image.scaleX)
            assertTrue(main.v<ImageView>(R.id.btnZoomPress).shows(icon))
        }

        click(main.v(R.id.btnShare))
        val uris = chosen(main).getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Sharing from the photo screen offers only the photo on screen.
        assertEquals("content://com.lorveto.smart.magnifier.provider/photos/" + File(saved[1]).name, uris.single().toString())

        click(main.v(R.id.btnDelete))
        confirm()
        assertFalse(File(saved[1]).exists())
        assertEquals(listOf(saved[0]), paths())
        // Deleting from the photo screen returns to the gallery, now with one row.
        assertEquals(R.id.galleryFragment, main.nav.currentDestination!!.id)
        assertEquals(1, main.v<RecyclerView>(R.id.rcyGallery).adapter!!.itemCount)
    }

    @Test
    fun galleryBannerWithNoFillHidesAndSwitchedOffShowsTheSupportText() {
        val main = gallery()
        // With no ad filled, the whole banner area and the support text stay hidden.
        assertEquals(View.GONE, main.v<View>(R.id.layoutBanner).visibility)
        assertEquals(View.GONE, main.v<View>(R.id.banner).visibility)
        assertEquals(View.GONE, main.v<View>(R.id.tvAdsSupport).visibility)
        back(main)
        // With the banner switched off, the support text shows in its place.
        RemoteConfigUtil.showBannerAd = false
        click(main.v(R.id.imageGallery))
        assertEquals(View.VISIBLE, main.v<View>(R.id.tvAdsSupport).visibility)
    }
}
