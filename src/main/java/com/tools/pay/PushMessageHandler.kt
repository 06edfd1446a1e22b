package com.tools.pay

import com.tools.pay.entity.PushMessage

/** The host's handling of pushed messages. */
interface PushMessageHandler {
    fun onNewMessage(pushMessage: PushMessage)
    fun onNotificationClick(pushMessage: PushMessage)
}
