package com.lorveto.smart.magnifier

import android.app.Activity
import android.app.Application
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.lorveto.mirror360.makeupmirror.ads.OnShowAdCompleteListener
import com.lorveto.smart.magnifier.ads.MaxUtils
import com.lorveto.smart.magnifier.util.DataUtil
import com.lorveto.smart.magnifier.util.SharePreferenceUtils
import com.lorveto.smart.magnifier.util.Vibration
import java.io.File

class MyApplication : Application() {
    private var appOpenAd: MaxAppOpenAd? = null

    override fun onCreate() {
        super.onCreate()
        SharePreferenceUtils.init(this)
        Vibration.init(this)
        MaxUtils.initialize(this)
        // DataUtil saves photos straight into this folder, so it must exist before the first save.
        File(DataUtil.getPathFileImg(this)).parentFile?.mkdirs()
    }

    /**
     * Shows the app-open ad when one is loaded and tells the listener once it is closed or fails.
     * Without one, a load is started for the next start and the listener is told at once.
     */
    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        val ad = appOpenAd ?: MaxAppOpenAd("YOUR_MAX_APP_OPEN_AD_UNIT_ID", this).also { appOpenAd = it }
        if (!ad.isReady) {
            ad.loadAd()
            listener.onShowAdComplete()
            return
        }
        ad.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {}

            override fun onAdDisplayed(ad: MaxAd) {}

            override fun onAdHidden(ad: MaxAd) {
                appOpenAd?.loadAd()
                listener.onShowAdComplete()
            }

            override fun onAdClicked(ad: MaxAd) {}

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                appOpenAd?.loadAd()
                listener.onShowAdComplete()
            }
        })
        ad.showAd()
    }

    companion object {
        /** Whether an interstitial is on screen now, as showInter last reported. */
        var CHECK_INTER_SHOW = false
    }
}
