package miberel

import registry.ScrollingFragment
import app.keyboard.registry.VoiceInputManager

/**
 * Kind 1 expects a Boolean, and every other nonzero kind a String. A null or wrong-typed value
 * throws at the cast.
 */
class KeyboardCallback(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> VoiceInputManager.refreshUserState()
            1 -> {
                // Starts or stops voice recognition depending on the reported state
                if (value as Boolean) {
                    VoiceInputManager.voiceEngine(32)
                        .startRecognition(VoiceInputManager.committer, ScrollingFragment.defaultMode)
                } else {
                    VoiceInputManager.voiceEngine(32).stopRecognition(VoiceInputManager.committer)
                }
            }
            2 -> {
                val accent = value as String
                VoiceInputManager.voiceEngine(32).setAccent(accent)
            }
            else -> {
                // Every kind above 2 lands here, not only CLIPBOARD.
                val clipContent = value as String
                VoiceInputManager.commitClipContent(clipContent)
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
