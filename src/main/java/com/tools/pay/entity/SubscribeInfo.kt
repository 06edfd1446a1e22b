package com.tools.pay.entity

/** Auto-renewal state of one pay channel: renewalStatus 1 while a renewing membership runs. */
data class SubscribeInfo(
    val payChannel: Int = -1,
    val renewalStatus: Int = 0,
)
