package com.tools.pay.entity

/**
 * One paid order of the user. refundOrderStatus: 0 refunding, 1 refunded, 2 refund failed, 3 can
 * apply; vipExpireStatus 1 while the membership runs.
 */
data class SubscribeRecord(
    val payOrderId: String? = null,
    val transactionId: String? = null,
    val title: String? = null,
    val appName: String? = null,
    val channel: Int = 0,
    val channelStr: String? = null,
    val payTimeStr: String? = null,
    val vipStartTimeStr: String? = null,
    val vipEndTimeStr: String? = null,
    val skuDays: Int = 0,
    val vipExpireStatus: Int = 0,
    val refundOrderStatus: Int = 0,
)
