/*
 * Reply text with its label and an optional language string.
 */
package com.talrovan.input.imagechat.model

import androidx.annotation.Keep

@Keep
data class ImageChatReply(
    val reply: String,
    val label: String,
    val langStr: String?
)
