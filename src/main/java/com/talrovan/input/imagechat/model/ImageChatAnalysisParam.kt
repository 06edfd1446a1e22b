/*
 * Request for analysing a chat image: URL, tab, VIP and quota flags.
 */
package com.talrovan.input.imagechat.model

import androidx.annotation.Keep

@Keep
class ImageChatAnalysisParam(
    val imageUrl: String,
    val chatTab: Int,
    val isVip: Boolean, val consumeQuota: Boolean
)
