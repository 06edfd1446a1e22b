package speech

import android.speech.tts.UtteranceProgressListener

class UtteranceListener(
    private val tts: SystemTtsPlayer,
) : UtteranceProgressListener() {

    /**
     * Entries are removed on done and on error. An error drops the callback without calling
     * onSpeakCompleted.
     */
    override fun onDone(utteranceId: String) {
        tts.pendingCallbacks.remove(utteranceId)?.onSpeakCompleted()
    }

    override fun onError(utteranceId: String) {
        tts.pendingCallbacks.remove(utteranceId)
    }

    override fun onStart(utteranceId: String) {
        tts.pendingCallbacks[utteranceId]?.onSpeakBegin()
    }
}
