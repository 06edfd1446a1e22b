package com.lanvovio.chat.prologue.model

import androidx.annotation.Keep

/**
 * consumeQuota 是否消耗配额
 */
@Keep
data class PrologueParam(val id: Int, val keyword: String, val consumeQuota: Boolean, val isVip: Boolean)
