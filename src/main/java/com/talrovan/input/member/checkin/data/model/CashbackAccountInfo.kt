/*
 * Pairs a cashback account with its account name, kept intact by @Keep.
 */
package com.talrovan.input.member.checkin.data.model

import androidx.annotation.Keep

@Keep
class CashbackAccountInfo(
    val account: String,
    val accountName: String
)
