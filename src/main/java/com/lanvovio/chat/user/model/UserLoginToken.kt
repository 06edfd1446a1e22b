/*
 * Wraps the login token string, kept through code shrinking by @Keep.
 */
package com.lanvovio.chat.user.model

import androidx.annotation.Keep

@Keep
data class UserLoginToken(
    val loginToken: String,
)
