/*
 * Holds an id, keyword, type and two flags for consuming quota and VIP status.
 */
package com.lanvovio.chat.characters.model

import androidx.annotation.Keep

@Keep
data class RequestReplyParam(
    val id: Int,
    val keyword: String,
    val type: Int,
    val consumeQuota: Boolean,
    val isVip: Boolean
)
