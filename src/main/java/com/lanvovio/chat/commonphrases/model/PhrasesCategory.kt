/*
 * A category tree node; children holds nested categories and may be null.
 */
package com.lanvovio.chat.commonphrases.model

import androidx.annotation.Keep

@Keep
data class PhrasesCategory(
    val id: Int,
    val name: String,
    val superId: Int,
    val children: List<PhrasesCategory>?
)
