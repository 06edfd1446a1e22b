/*
 * Wraps an ordered list of character ids, which may contain duplicates.
 */
package com.lanvovio.chat.characters.model

import androidx.annotation.Keep

@Keep
data class ClickedCharacters(
    val ids: List<Int>
)
