package com.talrovan.input.member.checkin.data.model

import androidx.annotation.Keep

/**
 * 每日签到信息
 */
@Keep
class CheckInInfo(
    val date: String,
    val type: String,
    val continuousDays: String
)
