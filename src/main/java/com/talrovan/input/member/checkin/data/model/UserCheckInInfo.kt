/*
 * Holds a user's check-in progress; only accountName and account can be reassigned, and targetDay
 * defaults to 100, status to 0.
 */
package com.talrovan.input.member.checkin.data.model

import androidx.annotation.Keep

@Keep
data class UserCheckInInfo(
    val targetDay: Int = 100, // 总签到目标天数
    val startDate: String,
    val endDate: String,
    val orderAmount: Float?,
    val continuousDays: Int, // 连续签到天数
    val refundWorkingDays: String,
    val replacementAdNum: Int, //替签广告数
    val status: Int = 0, // 签到状态
    val isCompleted: Boolean,
    val joinTime: String?,
    val completedTime: String?,

    var accountName: String?,
    var account: String?,
)
