/*
 * Holds a single url string, kept intact through code shrinking by @Keep.
 */
package com.lanvovio.chat.upload

import androidx.annotation.Keep

@Keep
data class PicUploadUri(
    val url: String,
)
