/*
 * Runs one chat-screen action per click, picked by the clickType fixed at construction: 0 finishes
 * the activity, 1, 2 and 4 open dialogs through the view model, and 3 opens the intimacy dialog or
 * calls PayUtil.startSytaRex. Any other value sends the typed message.
 */
package app.chat.listener

import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.pay.PayUtil
import app.session.UserSession
import com.talrovan.input.R
import com.talrovan.input.character.chat.CharacterChatActivity

class ChatClickListener(
    private val activity: CharacterChatActivity,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> activity.finish()
            1 -> activity.chatViewModel.setDialog(DialogState.CLEAR)
            2 -> activity.chatViewModel.setDialog(DialogState.CHARACTER)
            3 -> {
                if (UserSession.hasThirdPartyUserId()) {
                    activity.chatViewModel.setDialog(DialogState.INTIMACY)
                } else {
                    // Chat mode 3 passes "ai_mentor"; every other mode passes "ai_reply".
                    val param = if (activity.chatViewModel.getChatMode() == 3) "ai_mentor" else "ai_reply"
                    PayUtil.startSytaRex(activity, param, false, null)
                }
            }
            4 -> activity.chatViewModel.setDialog(DialogState.CHAT_MODE)
            else -> {
                val editText = activity.binding.messageInput as EditText
                val text = editText.text.toString()
                // Whitespace-only text counts as blank, so it shows a toast and nothing is sent.
                if (text.isBlank()) {
                    Toast.makeText(activity, R.string.str_empty_chat_content, Toast.LENGTH_SHORT).show()
                    return
                }
                // The input is cleared only when sendMessage returns true, so text that was not
                // sent stays in the field.
                if (activity.sendMessage(text)) {
                    val edit = activity.binding.messageInput as EditText
                    edit.text.clear()
                }
            }
        }
    }
}
