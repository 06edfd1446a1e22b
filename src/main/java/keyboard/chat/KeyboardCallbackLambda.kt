/*
 * Routes a keyboard event to ServiceScopeHolder by mode, casting the payload to the type that mode
 * expects; the four shared companion instances cover modes 0 to 3.
 */
package keyboard.chat

import com.base.subscribe.bean.UserInfo
import jalralia.ServiceScopeHolder
import jalralia.StringTriggerLambda

/**
 * 键盘回调
 */
class KeyboardCallbackLambda(private val mode: Int) :
    Function1<Any?, Unit> {

    override fun invoke(event: Any?) {
        when (mode) {
            0 -> {
                // 用户信息回调
                event as UserInfo
                // The cast above only checks the type; the user info itself is not passed on.
                ServiceScopeHolder.onUserInfoChanged()
            }
            1 -> {
                // 语音识别回调
                if (event as Boolean) {
                    // true starts and false stops recognition on the same engine and the same
                    // voice channel, so both calls act on matching values.
                    ServiceScopeHolder.engineFor(32).startVoiceRecognition(ServiceScopeHolder.voiceChannel, StringTriggerLambda.instance)
                } else {
                    ServiceScopeHolder.engineFor(32).stopVoiceRecognition(ServiceScopeHolder.voiceChannel)
                }
            }
            2 -> {
                // 口音切换
                event as String
                ServiceScopeHolder.engineFor(32).setVoiceAccent(event)
            }
            else -> {
                // 剪贴板回调
                event as String
                // Every mode other than 0, 1 and 2 is handled as a clipboard event.
                ServiceScopeHolder.onClipboardContentClick(event)
            }
        }
    }

    companion object {
        val instance1 = KeyboardCallbackLambda(0)
        val instance2 = KeyboardCallbackLambda(1)
        val instance3 = KeyboardCallbackLambda(2)
        val instance4 = KeyboardCallbackLambda(3)
    }
}
