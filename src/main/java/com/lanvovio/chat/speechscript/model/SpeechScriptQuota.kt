/*
 * Remaining and total counts for the reply quota and the chat quota.
 */
package com.lanvovio.chat.speechscript.model

import androidx.annotation.Keep

@Keep
data class SpeechScriptQuota(
    val replyRemainNum: Int,
    val replyTotalNum: Int,
    val chatRemainNum: Int,
    val chatTotalNum:Int,
)
