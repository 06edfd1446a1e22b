/*
 * Zero-argument panel handler chosen by kind: 0 resets the voice input session, any other kind
 * hides the input through VoiceInputManager.
 */
package miberel

import app.keyboard.registry.VoiceInputManager

class ZeroArgAction(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> VoiceInputManager.resetSession()
            else -> VoiceInputManager.hideInput()
        }
    }

    companion object {
        @JvmField
        val DEFAULT_ACTION: ZeroArgAction = ZeroArgAction(0)

        @JvmField
        val ALT_ACTION: ZeroArgAction = ZeroArgAction(1)
    }
}
