/*
 * Request for an image reply: URL, tab, chat type, labels, VIP and quota flags.
 */
package com.talrovan.input.imagechat.model

import androidx.annotation.Keep

@Keep
class ImageChatReplyParam(
    val imageUrl: String,
    val chatTab: Int,
    val chatType: Int,
    val labels: List<String>,
    val isVip: Boolean, val consumeQuota: Boolean
)
