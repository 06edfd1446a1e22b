package com.tools.pay.entity

/** The pay server's user. */
data class User(
    val id: String? = null,
    val nickName: String? = null,
    val avatar: String? = null,
    val phoneNumber: String? = null,
    val isVip: Boolean = false,
    val isForeverVip: Boolean = false,
    val isRenewal: Boolean = false,
    val vipExpireTimeTimestamp: Long = 0,
    val paymentThirdPlatformUserId: String? = null,
)
