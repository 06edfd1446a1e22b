/*
 * Holds reply text plus an optional language string that may be null.
 */
package com.lanvovio.chat.characters.model

import androidx.annotation.Keep

@Keep
data class Reply(
    val reply: String,
    val langStr: String?
)
