/*
 * Deletes the size characters before the cursor on the active connection and commits text in their
 * place, then, on the IO dispatcher, speaks it if TTS is enabled and the user is VIP.
 */
package app.keyboard.registry

import app.session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvelix.AppSettings

suspend fun commitTextLambda(size: Int, text: CharSequence) {
    VoiceInputManager.getActiveConnection()?.deleteSurroundingText(size, 0)
    VoiceInputManager.getActiveConnection()?.commitText(text, 1)
    withContext(Dispatchers.IO) {
        if (AppSettings.prefs.getBoolean("isTtsEnabled", false)) {
            if (UserSession.isVipUser()) {
                VoiceInputManager.tts?.speak(text.toString())
            }
        }
    }
}
