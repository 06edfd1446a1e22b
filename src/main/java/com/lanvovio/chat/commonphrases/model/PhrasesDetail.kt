/*
 * A single phrase entry pairing an integer id with its text content.
 */
package com.lanvovio.chat.commonphrases.model

import androidx.annotation.Keep

@Keep
data class PhrasesDetail(
    val id: Int,
    val content: String
)
