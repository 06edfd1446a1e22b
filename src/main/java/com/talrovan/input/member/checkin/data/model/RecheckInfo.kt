package com.talrovan.input.member.checkin.data.model

import androidx.annotation.Keep

//补签信息
@Keep
class RecheckInfo(
    val replaceDate: String,
)
