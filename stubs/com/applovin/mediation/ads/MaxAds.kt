/*
 * Stand-in for AppLovin MAX's banner, interstitial and app-open ads: no ad server can be reached
 * here. Every load fails with a no-fill error, delivered later on the main looper (the app sets
 * its listeners after loadAd). Only a test may set `fill`, so that loads succeed; a shown ad is
 * displayed and closed at once.
 */
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

private val noFill = object : MaxError {}

private fun later(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post(action)
}

class MaxAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener) {
        this.listener = listener
    }

    /** Nothing to rotate: the stand-in serves no banners. */
    fun startAutoRefresh() {}

    fun loadAd() {
        later { listener?.onAdLoadFailed("banner", noFill) }
    }
}

/** What the full-screen MAX ads share: one ad at a time, ready after a filled load. */
abstract class MaxFullscreenAd(private val adUnitId: String, private val filled: () -> Boolean) : MaxAd {
    private var listener: MaxAdListener? = null

    var isReady = false
        private set

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        later {
            isReady = filled()
            if (isReady) listener?.onAdLoaded(this) else listener?.onAdLoadFailed(adUnitId, noFill)
        }
    }

    fun showAd() {
        val shown = isReady
        isReady = false
        later {
            if (shown) {
                listener?.onAdDisplayed(this)
                listener?.onAdHidden(this)
            } else {
                listener?.onAdDisplayFailed(this, noFill)
            }
        }
    }
}

class MaxInterstitialAd(adUnitId: String, activity: Activity) : MaxFullscreenAd(adUnitId, { fill }) {
    companion object {
        var fill = false
    }
}

class MaxAppOpenAd(adUnitId: String, context: Context) : MaxFullscreenAd(adUnitId, { fill }) {
    companion object {
        var fill = false
    }
}
