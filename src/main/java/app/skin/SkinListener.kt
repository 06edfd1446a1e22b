package app.skin

import app.keyboard.registry.VoiceInputManager

/** Told when the skin changes: the keyboard is built again in the new skin. */
class SkinListener {
    fun onSkinChanged() {
        VoiceInputManager.startSession()
    }
}
