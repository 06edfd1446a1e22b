/*
 * A hot word entry that holds only its title text.
 */
package com.lanvovio.chat.speechscript.model

import androidx.annotation.Keep

@Keep
data class HotWord(val title: String)
