/*
 * Holds complaint text, a list of image URLs and a phone number.
 */
package com.lanvovio.chat.speechscript.model

import androidx.annotation.Keep

@Keep
data class ComplaintRequestParam(
    val content: String,
    val imgUrls: List<String>,
    val phoneNumber: String,
)
