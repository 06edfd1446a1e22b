/*
 * Handles push callbacks. New messages are ignored, and a notification click opens MessageActivity
 * on its message detail page.
 */
package app.lifecycle

import android.content.Intent
import com.talrovan.input.InputApp
import com.talrovan.input.message.MessageActivity
import com.tools.pay.PushMessageHandler
import com.tools.pay.entity.PushMessage

/**
 * 推送通知的回调
 */
class PushNotificationHandler(val inputApp: InputApp) : PushMessageHandler {

    override fun onNewMessage(pushMessage: PushMessage) {
        // 暂时无处理
    }

    /**
     * 打开对应的消息详情页面
     */
    override fun onNotificationClick(pushMessage: PushMessage) {
        val clickIntent = Intent(inputApp, MessageActivity::class.java)
        clickIntent.putExtra("setting_page_name", "message_detail")
        // The pushed message's id selects which message the page shows.
        clickIntent.putExtra("message_id", pushMessage.id)
        // NEW_TASK is required because the activity is started from the application context.
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        inputApp.startActivity(clickIntent)
    }
}
