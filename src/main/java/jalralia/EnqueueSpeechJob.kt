/*
 * Adds the text to a shared pending buffer, but only when the TTS preference is on and the user is
 * VIP, and then schedules message 1.
 */
package jalralia

import app.session.UserSession
import kotlinx.coroutines.CoroutineScope
import settings.ChatViewHolderBase

class EnqueueSpeechJob(val text: CharSequence) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isEnabled = ChatViewHolderBase.preferences().getBoolean("isTtsEnabled", false)
        if (isEnabled && UserSession.isVipUser()) {
            ServiceScopeHolder.pendingText += text

            // 500ms 后再朗读累积的文本
            ServiceScopeHolder.handler.apply {
                // Removing any queued message 1 first means calls less than 500 ms apart leave
                // only one message pending, so their texts are read together.
                removeMessages(1)
                sendEmptyMessageDelayed(1, 500)
            }
        }
    }
}
