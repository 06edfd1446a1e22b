/*
 * Wraps Android TextToSpeech to speak one utterance at a time at an adjustable rate. init creates
 * the engine only once; TtsInitListener later writes initStatus and drops tts on failure. speak
 * flushes the queue, uses the text itself as the utterance ID and files the callback under that
 * text in pendingCallbacks for UtteranceListener.
 */
package speech

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log

class SystemTtsPlayer {

    var tts: TextToSpeech? = null
    var initStatus = 0
    val progressListener = UtteranceListener(this)
    val pendingCallbacks = LinkedHashMap<String, GuideSpeechListener>()
    var speechRate: Float = 1f

    fun init(context: Context) {
        if (tts != null) return
        // initStatus is preset to SUCCESS, so the check below fails only if onInit has already
        // reported a failure by that point.
        initStatus = TextToSpeech.SUCCESS
        val speech = TextToSpeech(context, TtsInitListener(this))
        Log.d("SystemSpeech", "init: $this")
        if (initStatus == TextToSpeech.SUCCESS) {
            speech.setOnUtteranceProgressListener(progressListener)
            tts = speech
        }
    }

    fun speak(text: String, callback: GuideSpeechListener?): Boolean {
        var result = false
        tts?.let {
            Log.d("SystemSpeech", "currentSpeechRate = $speechRate")
            it.setSpeechRate(speechRate)
            // Keyed by text, so speaking the same text again replaces its earlier pending
            // callback.
            callback?.let { pendingCallbacks[text] = it }
            result = it.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
                .also { v -> Log.d("SystemSpeech", "$it speak: $text ret = $v") } ==
                    TextToSpeech.SUCCESS
        }
        return result
    }
}
