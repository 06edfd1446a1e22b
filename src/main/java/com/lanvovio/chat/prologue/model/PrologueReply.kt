/*
 * Holds one reply string, kept by @Keep against shrinking and renaming.
 */
package com.lanvovio.chat.prologue.model

import androidx.annotation.Keep

@Keep
data class PrologueReply(val reply: String)
