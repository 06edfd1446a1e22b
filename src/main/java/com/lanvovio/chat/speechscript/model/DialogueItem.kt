/*
 * One line of dialogue: its text plus an integer sex code.
 */
package com.lanvovio.chat.speechscript.model

import androidx.annotation.Keep

@Keep
data class DialogueItem(
    val content: String,
    val sex: Int,
)
