/*
 * Groups an image URL, an id and two flags into one kept class.
 */
package com.lanvovio.ime.ui.widget.imagechat

import androidx.annotation.Keep

@Keep
class ImageChatCharacterReplyParam(
    val imageUrl: String,
    val id: Int,
    val isVip: Boolean,
    val consumeQuota: Boolean,
)
