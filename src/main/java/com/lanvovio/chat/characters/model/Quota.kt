/*
 * Pairs a remaining count with a total, and nothing checks that remainNum stays within totalNum.
 */
package com.lanvovio.chat.characters.model

import androidx.annotation.Keep

@Keep
data class Quota(
    val remainNum: Int,
    val totalNum: Int
)
