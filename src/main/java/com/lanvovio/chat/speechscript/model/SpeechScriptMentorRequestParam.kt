/*
 * Parameters for a mentor query, made of a keyword, intimacy and a quota flag.
 */
package com.lanvovio.chat.speechscript.model

import androidx.annotation.Keep

@Keep
data class SpeechScriptMentorRequestParam(
    val keyword: String,
    // 亲密度
    val intimacy: Float,
    // 是否扣除配额
    val consumeQuota: Boolean,
)
