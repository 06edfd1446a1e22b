/*
 * Reward-ad settings: closed by default, with rewardTime 120 and adNumber 3.
 */
package com.talrovan.input.ad.model

import androidx.annotation.Keep

@Keep
data class IncentiveAd(
    val rewardTime: Int = 120,
    val isOpen: Boolean = false,
    val adNumber: Int = 3,
    val btnText: String = "看视频领2小时",
)
