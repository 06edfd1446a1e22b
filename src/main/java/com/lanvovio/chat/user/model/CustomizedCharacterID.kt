/*
 * Wraps a single character id, kept through code shrinking by @Keep.
 */
package com.lanvovio.chat.user.model

import androidx.annotation.Keep

@Keep
data class CustomizedCharacterID(
    val id: Int,
)
