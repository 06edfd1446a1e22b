package com.talrovan.input.member.checkin.data.model

import androidx.annotation.Keep

//多日补签信息
@Keep
class MultiRecheckInfo(
    val replaceDates: List<String>
)
