/*
 * Native-ad settings, holding only an isOpen switch that is off by default.
 */
package com.talrovan.input.ad.model

import androidx.annotation.Keep

@Keep
data class NativeAd(
    val isOpen: Boolean = false,
)
