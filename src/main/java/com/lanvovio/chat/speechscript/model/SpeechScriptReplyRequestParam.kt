/*
 * Reply parameters: an integer id, a keyword and an integer type, plus intimacy and a quota flag.
 */
package com.lanvovio.chat.speechscript.model

import androidx.annotation.Keep

@Keep
data class SpeechScriptReplyRequestParam(
    val id: Int,
    val keyword: String,
    val type: Int,
    // 亲密度
    val intimacy: Float,
    // 是否扣除配额
    val consumeQuota: Boolean,
)
