/*
 * Pairs a login type string with a third-party open id, and only type can be reassigned.
 */
package com.lanvovio.chat.user.model

import androidx.annotation.Keep

@Keep
data class UserLoginInfo(
    var type: String,
    val thirdOpenId: String,
)
