package com.lanvovio.chat.quota.model

import androidx.annotation.Keep

/**
 * @param dayTotalNum 每日配额次数
 */
@Keep
data class VipFreeQuota(val dayTotalNum: Int)
