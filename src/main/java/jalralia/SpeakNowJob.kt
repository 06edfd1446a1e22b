/*
 * Speaks the text at once, without the buffering of the enqueue job, when the TTS preference is
 * on, the user is VIP and a voice manager exists.
 */
package jalralia

import app.session.UserSession
import kotlinx.coroutines.CoroutineScope
import settings.ChatViewHolderBase

class SpeakNowJob(val text: CharSequence) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isEnabled = ChatViewHolderBase.preferences().getBoolean("isTtsEnabled", false)
        if (isEnabled && UserSession.isVipUser()) {
            ServiceScopeHolder.voiceManager?.speak(text.toString())
        }
    }
}
