package com.base.subscribe.bean

/** The logged-in user of the pay server and the state of the membership. */
data class UserInfo(
    val id: String? = null,
    val bizId: String? = null,
    val name: String? = null,
    val nickName: String? = null,
    val avatar: String? = null,
    val phoneNumber: String? = null,
    val isVip: Boolean = false,
    val isForeverVip: Boolean = false,
    val isRenewal: Boolean = false,
    val vipExpireTimeTimestamp: Long = 0,
    val paymentThirdPlatformUserId: String? = null,
)
