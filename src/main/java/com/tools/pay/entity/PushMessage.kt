package com.tools.pay.entity

/** A message of the user's message center. */
data class PushMessage(
    val id: String? = null,
    val title: String? = null,
    val content: String? = null,
    val createTime: String? = null,
    var read: Int = 0,
)
