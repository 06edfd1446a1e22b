/*
 * Speaks text through SpeechManager with its own adapter as the callback, but only while enabled
 * is true.
 */
package speech

class TextSpeaker {

    var enabled = false

    val pending = ArrayList<CharSequence>()

    val listener = TtsCallbackAdapter(this, 0)

    fun speak(text: String) {
        if (!enabled) return
        SpeechManager.speak(text, listener)
    }
}
