package keyboardui

import app.keyboard.registry.VoiceInputManager
import com.base.subscribe.bean.UserInfo

/** The UserSession listener of the keyboard: a changed account refreshes the keyboard's user state. */
class AccountObserver : (UserInfo?) -> Unit {
    override fun invoke(user: UserInfo?) {
        VoiceInputManager.refreshUserState()
    }

    companion object {
        @JvmField
        val instance = AccountObserver()
    }
}
