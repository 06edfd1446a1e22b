/*
 * Holds a list of style ids, kept through code shrinking by @Keep.
 */
package com.lanvovio.chat.user.model

import androidx.annotation.Keep

@Keep
data class UserCharacters(
    val styles: List<Int>,
)
