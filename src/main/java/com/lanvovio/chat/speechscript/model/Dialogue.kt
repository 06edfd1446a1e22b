package com.lanvovio.chat.speechscript.model

import androidx.annotation.Keep

/**
 * One search hit of /api/handwriting/chat/search: the lines of one chat.
 */
@Keep
data class Dialogue(
    val chatDetail: List<DialogueItem>,
)
