/*
 * Dispatches a single value from the keyboard panel to VoiceInputManager, with kind choosing the
 * action; three of the companion instances are wired into the panel by KeyboardController.
 */
package miberel

import app.keyboard.registry.VoiceInputManager
import app.keyboard.registry.noSpeechToastLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KeyboardCallback(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> VoiceInputManager.refreshUserState()
            // value must be a Boolean; true starts recognition on matcher 32, false stops it, both
            // through the same committer.
            1 -> {
                // Starts or stops voice recognition depending on the reported state
                if (value as Boolean) {
                    // Nothing heard: a toast says so and the keyboard's voice view is reset.
                    VoiceInputManager.getMatcher(32).startRecognize(VoiceInputManager.committer) {
                        VoiceInputManager.serviceScope.launch(Dispatchers.Main) { noSpeechToastLambda() }
                    }
                } else {
                    VoiceInputManager.getMatcher(32).stopRecognize(VoiceInputManager.committer)
                }
            }
            2 -> {
                val accent = value as String
                VoiceInputManager.getMatcher(32).setAccent(accent)
            }
            else -> {
                // Any kind other than 0 to 2 lands here and treats value as text to commit.
                val clipContent = value as String
                VoiceInputManager.commitSpeech(clipContent)
            }
        }
    }

    companion object {
        @JvmField
        val USER_INFO_HANDLER: KeyboardCallback = KeyboardCallback(0)

        @JvmField
        val VOICE_TOGGLE: KeyboardCallback = KeyboardCallback(1)

        @JvmField
        val VOICE_ACCENT: KeyboardCallback = KeyboardCallback(2)

        @JvmField
        val CLIPBOARD: KeyboardCallback = KeyboardCallback(3)
    }
}
