package com.lorveto.smart.magnifier

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.lorveto.smart.magnifier.ads.MaxUtils
import com.lorveto.smart.magnifier.model.DataModel
import com.lorveto.smart.magnifier.model.PathModel
import com.lorveto.smart.magnifier.util.DataUtil
import com.lorveto.smart.magnifier.util.SharePreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules that the jobs rest on: stored zoom and light, the gallery store, its JSON, the interstitial. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @After
    fun reset() {
        MaxInterstitialAd.fill = false
        InterstitialAd.fill = false
    }

    @Test
    fun zoomAndLightStepsAreClampedToZeroToHundred() {
        SharePreferenceUtils.setZoom(95)
        // 95 + 10 would be 105, but the stored zoom must stop at 100; in the same way 5 - 10 stops
        // at 0 rather than -5.
        SharePreferenceUtils.addZoom(10)
        assertEquals(100, SharePreferenceUtils.getZoom())
        SharePreferenceUtils.setZoom(5)
        SharePreferenceUtils.addZoom(-10)
        assertEquals(0, SharePreferenceUtils.getZoom())
        // From the floor a step still adds normally, 0 + 7 = 7, so clamping applies only at the
        // ends.
        SharePreferenceUtils.addZoom(7)
        assertEquals(7, SharePreferenceUtils.getZoom())

        // Light was never set in this test, and 50 is expected; then 50 - 60 clamps to 0 and 0 +
        // 130 clamps to 100.
        assertEquals(50, SharePreferenceUtils.getLight())
        SharePreferenceUtils.addLight(-60)
        assertEquals(0, SharePreferenceUtils.getLight())
        SharePreferenceUtils.addLight(130)
        assertEquals(100, SharePreferenceUtils.getLight())
    }

    @Test
    fun galleryStoreKeepsNewestFirstAndIgnoresMissingIndexes() {
        // An empty store reads as null, not an empty list, and deleting index 0 from it must
        // neither throw nor create an entry.
        assertNull(DataUtil.getData())
        assertNull(DataUtil.getLastData())
        DataUtil.deleteData(0)
        assertNull(DataUtil.getData())

        DataUtil.saveData(PathModel(false, "/a.jpg", "", false))
        DataUtil.saveData(PathModel(false, "/b.jpg", "", false))
        // Each save goes in front, so b, saved second, comes first and is what getLastData
        // returns.
        assertEquals(listOf("/b.jpg", "/a.jpg"), DataUtil.getData()!!.path.map { it.path })
        assertEquals("/b.jpg", DataUtil.getLastData()!!.path)
        // Index 2 is one past the end of a two-item list; the delete is ignored instead of
        // throwing.
        DataUtil.deleteData(2)
        assertEquals(2, DataUtil.getData()!!.path.size)
        DataUtil.deleteData(0)
        assertEquals(listOf("/a.jpg"), DataUtil.getData()!!.path.map { it.path })
        // Removing the only entry leaves nothing for getLastData to return.
        DataUtil.deleteData(0)
        assertNull(DataUtil.getLastData())

        // Stored text that is not JSON reads as no data, and the next save starts a fresh list
        // instead of failing.
        SharePreferenceUtils.setDataGallery("not json")
        assertNull(DataUtil.getData())
        DataUtil.saveData(PathModel(false, "/c.jpg", "", false))
        assertEquals(listOf("/c.jpg"), DataUtil.getData()!!.path.map { it.path })
    }

    @Test
    fun modelsRoundTripThroughJsonAndBadTextGivesNull() {
        val path = PathModel(true, "/a.jpg", "a", false)
        // assertEquals compares with equals, so every field must come back intact, both flags
        // included.
        assertEquals(path, PathModel.toPathModel(path.toJson()))
        val data = DataModel(arrayListOf(path, PathModel(false, "/b.jpg", "", true)))
        assertEquals(data, DataModel.toDataModel(data.toJson()))
        // Empty text, a cut-off array and a cut-off object each decode to null instead of
        // throwing.
        assertNull(DataModel.toDataModel(""))
        assertNull(DataModel.toDataModel("[1, 2"))
        assertNull(PathModel.toPathModel("{\"path\": "))
    }

    /** Calls showInterAds and reports what it called, in order. */
    private fun showInter(activity: Activity): List<String> {
        val calls = mutableListOf<String>()
        // The first lambda is the action and the second reports whether an ad was shown; recording
        // both in one list checks their order as well as their count.
        MaxUtils.showInterAds(activity, { calls += "action" }, { calls += "shown $it" })
        // Fill is cleared before idling, so any reload started during this call fails and only ads
        // loaded beforehand can be shown.
        MaxInterstitialAd.fill = false
        InterstitialAd.fill = false
        idle(100_000)
        return calls
    }

    @Test
    fun interstitialPrefersAReadyMaxAdThenAdMobAndElseRunsTheActionAtOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MaxUtils.initInterAd(activity).initAdMobInter1(activity)
        idle(100_000)
        // Both loads ran with fill off, so neither network has an ad and only the action is
        // recorded.
        assertEquals(listOf("action"), showInter(activity))
        // A failed MAX load is tried again after its wait, so an ad that comes later is shown.
        MaxInterstitialAd.fill = true
        idle(64_000)
        // With a MAX ad ready, the action runs between shown true and shown false; the AdMob path
        // below is expected to give the same order.
        assertEquals(listOf("shown true", "action", "shown false"), showInter(activity))

        InterstitialAd.fill = true
        // Only AdMob is reloaded, and MAX fill was cleared by showInter, so this call tests the
        // AdMob path alone.
        MaxUtils.initAdMobInter1(activity)
        idle()
        assertEquals(listOf("shown true", "action", "shown false"), showInter(activity))

        MaxInterstitialAd.fill = true
        InterstitialAd.fill = true
        MaxUtils.initInterAd(activity).initAdMobInter1(activity)
        idle()
        // With both filled, MAX is used first.
        assertEquals(listOf("shown true", "action", "shown false"), showInter(activity))
        // The AdMob ad loaded beside it is still there for the next call.
        assertEquals(listOf("shown true", "action", "shown false"), showInter(activity))
        // Both ads are used up and fill is off, so only the action remains.
        assertEquals(listOf("action"), showInter(activity))
    }
}
