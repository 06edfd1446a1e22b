package jalralia

import account.AccountManager
import kotlinx.coroutines.CoroutineScope
import settings.ChatViewHolderBase

class SpeakNowJob(val text: CharSequence) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isEnabled = ChatViewHolderBase.preferences().getBoolean("isTtsEnabled", false)
        // Speaks at once without batching; needs TTS enabled (off when unset) and VIP.
        if (isEnabled && AccountManager.isAnyVip) {
            ServiceScopeHolder.voiceManager?.speak(text.toString())
        }
    }
}
