/*
 * Screen-ad settings: closed by default, while isFirstBootOpen defaults to true.
 */
package com.talrovan.input.ad.model

import androidx.annotation.Keep

@Keep
data class ScreenAd(
    val waitTime: Int = 5,
    val isOpen: Boolean = false,
    val isFirstBootOpen: Boolean = true,
)
