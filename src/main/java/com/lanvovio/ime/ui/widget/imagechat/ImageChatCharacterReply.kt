/*
 * Carries one reply string; @Keep stops code shrinking from removing it.
 */
package com.lanvovio.ime.ui.widget.imagechat

import androidx.annotation.Keep

@Keep
data class ImageChatCharacterReply(val reply: String)
