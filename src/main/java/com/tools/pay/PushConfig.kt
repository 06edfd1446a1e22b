package com.tools.pay

/** Umeng push keys and the host's handler of pushed messages. */
class PushConfig(
    val appKey: String,
    val messageSecret: String,
    val handler: PushMessageHandler?,
)
