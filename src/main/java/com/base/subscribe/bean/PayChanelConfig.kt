package com.base.subscribe.bean

/** The pay channels the app offers, in the order it prefers them (0 WeChat, 1 Alipay, 5 Huawei). */
data class PayChanelConfig(val payChannels: List<Int>)
