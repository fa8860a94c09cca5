/*
 * Serves full-screen interstitial ads from AppLovin MAX, falls back to Google AdMob when no MAX ad
 * is ready, and loads self-refreshing MAX banners. The singleton holds one MAX interstitial, one
 * AdMob interstitial and a retry counter, and every method and callback reads and writes these.
 * Callers run initialize, then preload with initInterAd and initAdMobInter1, and later call
 * showInterAds. showInterAds runs the caller's action once the ad closes or fails to show, then
 * starts the next load. The init methods return the object so calls can be chained.
 */
package com.lorveto.smart.magnifier.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Top-level public constant used as the log tag for every Log.d call in this object.
 */
const val TAG = "dddd"

object MaxUtils {
    private var maxInterstitialAd: MaxInterstitialAd? = null
    private var adMobInterstitialAd: InterstitialAd? = null
    /**
     * Shared by the load-failure handlers of both MAX listeners and reset to 0 by either one on a
     * successful load, so the backoff delay grows across consecutive failures whichever listener
     * sees them.
     */
    private var retryAttempt = 0

    fun initialize(context: Context): MaxUtils {
        // The mediation provider is set before initializeSdk, and the completion callback is
        // empty, so nothing here waits for initialization to finish.
        AppLovinSdk.getInstance(context).setMediationProvider("max")
        AppLovinSdk.initializeSdk(context) { }
        return this
    }

    /**
     * onInterShow(true) signals that an ad appeared and onInterShow(false) that it ended. The
     * action callback runs after the ad closes or fails to show, or immediately when neither
     * network has an ad.
     */
    fun showInterAds(activity: Activity, action: () -> Unit, onInterShow: (Boolean) -> Unit) {
        if (maxInterstitialAd != null && maxInterstitialAd!!.isReady) {
            maxInterstitialAd?.showAd()
            // This replaces the listener set in initInterAd, so later load results for this
            // instance arrive here. A failed reload therefore retries the same instance instead of
            // creating a new one.
            maxInterstitialAd?.setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    retryAttempt = 0
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    onInterShow(true)
                }

                override fun onAdHidden(ad: MaxAd) {
                    maxInterstitialAd?.loadAd()
                    action()
                    onInterShow(false)
                }

                override fun onAdClicked(ad: MaxAd) {

                }

                // A load failure here comes from the reload after the ad closed or failed to
                // show, and action has already run there.
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    // Worked delays: retryAttempt 1 gives 2 s, 3 gives 8 s, and 7 or more gives 64
                    // s, which is 64000 ms.
                    retryAttempt++
                    // Exponential backoff, capped at 2^6 seconds
                    val delayMillis =
                        TimeUnit.SECONDS.toMillis(2.0.pow(6.coerceAtMost(retryAttempt)).toLong())

                    Handler(Looper.getMainLooper()).postDelayed({
                        maxInterstitialAd?.loadAd()
                    }, delayMillis)


                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    maxInterstitialAd?.loadAd()
                    action()
                    onInterShow(false)
                }
            })
        } else {
            // Reached only when the MAX ad is missing or not ready.
            if (adMobInterstitialAd != null) {
                adMobInterstitialAd?.let {
                    it.show(activity)
                    it.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // The field must be cleared first, because initAdMobInter1 returns
                            // early while it is non-null and would not load a replacement.
                            adMobInterstitialAd = null
                            initAdMobInter1(activity)
                            action()
                            onInterShow(false)
                            super.onAdDismissedFullScreenContent()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Same clear-and-reload as on dismissal, so the caller still continues
                            // through action when showing fails.
                            adMobInterstitialAd = null
                            initAdMobInter1(activity)
                            action()
                            onInterShow(false)
                            super.onAdFailedToShowFullScreenContent(adError)
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            onInterShow(true)
                        }
                    }
                }
            } else {
                // Neither network has an ad. action runs at once and onInterShow is not called.
                // The MAX reload only happens when an instance still exists.
                Log.d(TAG, "showInterAds: null")
                maxInterstitialAd?.loadAd()
                action()
            }
        }
    }

    fun initInterAd(activity: Activity): MaxUtils {
        Log.d(TAG, "initInterAd: ")
        // A ready ad is kept. Any other instance is replaced by a new one, including one whose
        // load is still in progress.
        if (maxInterstitialAd != null && maxInterstitialAd!!.isReady) {
            return this
        } else {
            // The ad is built with the activity passed in, so a later retry reuses that same
            // activity.
            maxInterstitialAd = MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", activity)
            maxInterstitialAd?.loadAd()
            maxInterstitialAd?.setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    Log.d(TAG, "maxInterstitialAd onAdLoaded: ")
                    retryAttempt = 0
                }

                override fun onAdDisplayed(ad: MaxAd) {

                }

                override fun onAdHidden(ad: MaxAd) {

                }

                override fun onAdClicked(ad: MaxAd) {

                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    maxInterstitialAd = null
                    Log.d(TAG, "maxInterstitialAd onAdLoadFailed: ")
                    // The counter keeps growing until a load succeeds. Six failures in a row reach
                    // the cap: 2, 4, 8, 16, 32, then 64 seconds.
                    retryAttempt++
                    // Exponential backoff, capped at 2^6 seconds
                    val delayMillis =
                        TimeUnit.SECONDS.toMillis(2.0.pow(6.coerceAtMost(retryAttempt)).toLong())

                    // The field is null now, so the retry makes and loads a new ad.
                    Handler(Looper.getMainLooper()).postDelayed({
                        initInterAd(activity)
                    }, delayMillis)
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

                }
            })

            return this
        }
    }


    fun initAdMobInter1(context: Activity): MaxUtils {
        Log.d(TAG, "initAdMobInter1: ")
        // Only one AdMob ad is held, and a loaded one is never replaced here. The field is set
        // only in onAdLoaded, so calls made while a load is still running start another load.
        if (adMobInterstitialAd != null) {
            return this
        } else {
            InterstitialAd.load(
                context,
                "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_1",
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        super.onAdLoaded(ad)
                        Log.d(TAG, "adMobInterstitialAd onAdLoaded: ")
                        // This stored ad is the one showInterAds shows as the fallback.
                        adMobInterstitialAd = ad
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        adMobInterstitialAd = null
                        Log.d(TAG, "adMobInterstitialAd onAdFailedToLoad: ")
                        // The second ad unit is tried once. If it also fails, the field stays null
                        // until initAdMobInter1 is called again.
                        initAdMobInter2(context)
                    }
                })

            return this
        }
    }


    /**
     * Private and called only from the first unit's load failure. It repeats the null check in
     * case an ad was stored in the meantime.
     */
    private fun initAdMobInter2(context: Activity): MaxUtils {
        Log.d(TAG, "initAdMobInter2: ")
        if (adMobInterstitialAd != null) {
            return this
        } else {
            InterstitialAd.load(
                context,
                "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_2",
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        super.onAdLoaded(ad)
                        adMobInterstitialAd = ad
                        Log.d(TAG, "adMobInterstitialAd onAdLoaded 2: ")
                    }

                    // No further fallback or retry follows, so no AdMob ad is available until
                    // initAdMobInter1 runs again.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        adMobInterstitialAd = null
                        Log.d(TAG, "adMobInterstitialAd onAdFailedToLoad 2: ")
                    }
                })

            return this
        }

    }

    /**
     * Auto-refresh is started on the view before the first load. The listener calls showView and
     * runs onBannerShow on each onAdDisplayed, and calls goneView when loading or display fails.
     * onBannerShow may be null.
     */
    fun initAndShowBanner(adView: MaxAdView, onBannerShow: (() -> Unit)?) {
        adView.startAutoRefresh()
        adView.loadAd()
        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {

            }

            override fun onAdDisplayed(ad: MaxAd) {
                showView(adView)
                onBannerShow?.invoke()
            }

            override fun onAdHidden(ad: MaxAd) {

            }

            override fun onAdClicked(ad: MaxAd) {

            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                goneView(adView)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                goneView(adView)
            }

            override fun onAdExpanded(ad: MaxAd) {

            }

            override fun onAdCollapsed(ad: MaxAd) {

            }
        })
    }


}
