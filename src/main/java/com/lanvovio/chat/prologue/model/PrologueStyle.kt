/*
 * A named style with an id and a recommend flag, kept by @Keep.
 */
package com.lanvovio.chat.prologue.model

import androidx.annotation.Keep

@Keep
data class PrologueStyle(val id: Int, val name: String, val recommend: Boolean)
