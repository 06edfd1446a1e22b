/*
 * Carries check-in flags as 0/1 integers with server time and replacement date; the methods turn
 * flags into booleans.
 */
package com.talrovan.input.member.checkin.data.model

import androidx.annotation.Keep

/**
 * 用户签到状态
 */
@Keep
class UserCheckInState(
    val canReplacement: Int,// 补签状态 0否1是
    val canSign: Int, //  可签到
    val serverTime: Long, //  服务器时间戳
    val replacementDate: String?, // 补签日期
) {

    //是否可以签到
    fun canCheck(): Boolean {
        // Only 1 counts; any other value means false.
        return canSign == 1
    }

    //是否可以补签
    fun canRecheck(): Boolean {
        return canReplacement == 1
    }
}
