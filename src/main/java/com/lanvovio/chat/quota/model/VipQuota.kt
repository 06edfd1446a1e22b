/*
 * Quota counters split into daily and recharge pools; the consume methods build a new VipQuota
 * with one unit removed, or return null when nothing is left to take.
 */
package com.lanvovio.chat.quota.model

import androidx.annotation.Keep

/**
 * @param dayRemainNum 当日剩余配额次数
 * @param dayTotalNum 每日总共的配额次数
 * @param rechargeTotalNum 充值的配额次数
 * @param quotaEndTime 配额到期时间
 */
@Keep
data class VipQuota(
    val dayRemainNum: Int,
    val dayTotalNum: Int,
    val rechargeRemainNum: Int,
    val rechargeTotalNum: Int,
    val quotaEndTime: String?
) {
    fun getTotalNum(): Int {
        return this.dayTotalNum.plus(this.rechargeTotalNum)
    }

    fun getTotalRemainNum(): Int {
        return this.dayRemainNum.plus(this.rechargeRemainNum)
    }

    /**
     * 次数超限：总次数 - 剩余次数 >= 总次数
     */
    val isQuotaLimit: Boolean
        get() = getTotalRemainNum() <= 0

    /**
     * Draws only from the recharge pool, so 0 daily and 2 recharge gives 0 and 1.
     */
    fun consumeChargeQuota(): VipQuota? {
        return if (rechargeRemainNum > 0) {
            VipQuota(dayRemainNum, dayTotalNum, rechargeRemainNum - 1, rechargeTotalNum, quotaEndTime)
        } else null
    }

    /**
     * Spends the daily pool before recharge; for example, 1 daily and 3 recharge yields 0 and 3.
     */
    fun consumeQuota(): VipQuota? {
        return if (dayRemainNum > 0) {
            VipQuota(dayRemainNum - 1, dayTotalNum, rechargeRemainNum, rechargeTotalNum, quotaEndTime)
        } else if (rechargeRemainNum > 0) {
            VipQuota(dayRemainNum, dayTotalNum, rechargeRemainNum - 1, rechargeTotalNum, quotaEndTime)
        } else null
    }
}
