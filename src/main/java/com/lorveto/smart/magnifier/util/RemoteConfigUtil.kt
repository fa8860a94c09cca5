package com.lorveto.smart.magnifier.util

/**
 * The ad switches. No remote service is configured, so each keeps its default: every ad shows.
 */
object RemoteConfigUtil {
    var showBannerAd = true
    var showOpenAd = true
    var showInter = true

    fun isShowBannerAd(): Boolean = showBannerAd

    fun isShowOpenAd(): Boolean = showOpenAd

    fun isShowInter(): Boolean = showInter
}
