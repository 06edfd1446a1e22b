/*
 * Holds the ad settings for each ad type plus a block period at start-up. Each shouldShow check
 * combines that type's isOpen flag with the time elapsed since first launch.
 */
package com.talrovan.input.ad.model

import androidx.annotation.Keep
import app.ad.prefs.AdPrefs

@Keep
data class AdConfig(
    val initialAdBlockTimeInMinute: Int = 0,
    val interstitialAd: InterstitialAd = InterstitialAd(),
    val screenAd: ScreenAd = ScreenAd(),
    val incentiveAd: IncentiveAd = IncentiveAd(),
    val nativeAd: NativeAd = NativeAd(),
) {

    fun shouldFirstBootShowScreenAd(): Boolean {
        // The first-boot check ignores the block period entirely.
        return screenAd.isOpen && screenAd.isFirstBootOpen
    }

    fun shouldShowScreenAd(): Boolean {
        // The threshold is read from the config stored in AdPrefs, not from this instance. For
        // example, 30 minutes gives 1,800,000 ms, and 0 lets ads show at once.
        return screenAd.isOpen && (System.currentTimeMillis() - AdPrefs.getAppFirstLaunchTime()) >= (AdPrefs.getAdConfig().initialAdBlockTimeInMinute * 60 * 1000)
    }

    fun shouldShowInterstitialAd(): Boolean {
        return interstitialAd.isOpen && (System.currentTimeMillis() - AdPrefs.getAppFirstLaunchTime()) >= (AdPrefs.getAdConfig().initialAdBlockTimeInMinute * 60 * 1000)
    }

    fun shouldShowNativeAd(): Boolean {
        return nativeAd.isOpen && (System.currentTimeMillis() - AdPrefs.getAppFirstLaunchTime()) >= (AdPrefs.getAdConfig().initialAdBlockTimeInMinute * 60 * 1000)
    }
}
