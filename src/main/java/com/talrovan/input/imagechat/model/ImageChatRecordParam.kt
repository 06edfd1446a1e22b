/*
 * Request for recording an image with its labels, plus VIP and quota flags.
 */
package com.talrovan.input.imagechat.model

import androidx.annotation.Keep

@Keep
class ImageChatRecordParam(
    val imageUrl: String,
    val labels: List<String>,
    val isVip: Boolean, val consumeQuota: Boolean
)
