/*
 * Sends match results and text to the keyboard on the main dispatcher, but only while engine is
 * non-null; when it is null, both calls drop their input.
 */
package jalralia

import app.keyboard.registry.MatchResult2
import app.keyboard.registry.VoiceInputManager
import app.keyboard.registry.commitTextLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import miberel.KeyboardController

class SpeechRequester {
    var engine: Any? = null

    fun submitMatch(matchResult: MatchResult2) {
        if (engine != null) {
            // If the session or keyboard view is null, the candidate update is skipped without
            // error.
            VoiceInputManager.serviceScope.launch(Dispatchers.Main) {
                (VoiceInputManager.session as KeyboardController?)?.keyboardView?.updateCandidates(matchResult)
            }
        }
    }

    fun submitText(text: CharSequence) {
        if (engine != null) {
            // The commit is launched instead of run inline, so it takes effect after this call
            // returns, on the main thread.
            VoiceInputManager.serviceScope.launch(Dispatchers.Main) { commitTextLambda(0, text) }
        }
    }
}
