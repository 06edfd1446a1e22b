/*
 * Interstitial settings: closed by default, with numberPerDay 10 and adInterval 1.
 */
package com.talrovan.input.ad.model

import androidx.annotation.Keep

@Keep
data class InterstitialAd(
    val numberPerDay: Int = 10,
    val isOpen: Boolean = false,
    val adInterval: Int = 1,
)
