/*
 * Receives the TextToSpeech init result and stores it on the owning SystemTtsPlayer; on failure it
 * clears tts, so later speak calls return false.
 */
package speech

import android.speech.tts.TextToSpeech
import android.util.Log

class TtsInitListener(
    private val owner: SystemTtsPlayer,
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        owner.initStatus = status
        Log.w(
            "SystemSpeech",
            "init system speech: ${owner.initStatus}",
        )
        if (owner.initStatus != TextToSpeech.SUCCESS) {
            owner.tts = null
        }
    }
}
