package app.service

import android.content.Intent
import com.talrovan.input.InputApp
import com.talrovan.input.message.MessageActivity
import com.tools.pay.PushMessageHandler
import com.tools.pay.entity.PushMessage

/**
 * Message push notification handler.
 * Ignores new messages and opens MessageActivity when a notification is clicked.
 */
class MessageNotificationHandler(
    private val inputApp: InputApp,
) : PushMessageHandler {

    override fun onNewMessage(pushMessage: PushMessage) {
        // No-op: new message received silently
    }

    override fun onNotificationClick(pushMessage: PushMessage) {
        val intent = Intent(
            inputApp,
            com.talrovan.input.message.MessageActivity::class.java,
        ).apply {
            // These extras select the message detail page and the message to show.
            putExtra("setting_page_name", "message_detail")
            putExtra("message_id", pushMessage.id)
            // NEW_TASK is needed because the activity is started from the application, not from an
            // activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        inputApp.startActivity(intent)
    }
}
