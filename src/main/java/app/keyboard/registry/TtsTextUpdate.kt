package app.keyboard.registry

import app.session.UserSession
import torvelix.AppSettings

class TtsTextUpdate(private val text: CharSequence) {

    fun run() {
        // Text is collected only when TTS is enabled and the user is VIP. Otherwise it is dropped,
        // not queued.
        if (!AppSettings.prefs.getBoolean("isTtsEnabled", false)) return
        if (!UserSession.isVipUser()) return
        VoiceInputManager.lastText = VoiceInputManager.lastText + text
        // Restart the delayed message so collected text is spoken once input pauses.
        val handler = VoiceInputManager.mainHandler
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 500L)
    }
}
