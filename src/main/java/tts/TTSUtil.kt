package tts

import app.keyboard.registry.VoiceInputManager
import speech.TextSpeaker

/** The app's text speaker: the keyboard's, which reads aloud once enabled. */
object TTSUtil {
    val tts: TextSpeaker?
        get() = VoiceInputManager.tts
}
