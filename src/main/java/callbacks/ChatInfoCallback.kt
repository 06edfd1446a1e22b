package callbacks

import app.callbacks.UiCallback
import com.lanvovio.chat.user.model.UserInfo

/** UiCallback in the form UserChatInfoManager's info listeners take; kind 27 refreshes the basic settings page. */
class ChatInfoCallback(private val target: Any, private val kind: Int) : (UserInfo?) -> Unit {
    override fun invoke(info: UserInfo?) {
        UiCallback(target, kind)(info)
    }
}
