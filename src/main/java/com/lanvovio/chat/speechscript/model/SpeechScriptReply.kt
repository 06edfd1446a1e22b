/*
 * One reply text together with its language type.
 */
package com.lanvovio.chat.speechscript.model

import androidx.annotation.Keep

@Keep
data class SpeechScriptReply(
    val reply: String,
    // 语言类型，可为空
    val langStr: String?,
)
