package speech

/**
 * Kind 1 passes the system voice's events on to the read-aloud's own listener (which may be
 * null); kind 0 serves the keyboard's TextSpeaker, which waits for nothing.
 */
class TtsCallbackAdapter(private val target: Any?, private val kind: Int) : GuideSpeechListener {
    private val listener: GuideSpeechListener?
        get() = if (kind == 1) target as GuideSpeechListener? else null

    override fun onSpeakBegin() {
        listener?.onSpeakBegin()
    }

    override fun onSpeakPaused() {
        listener?.onSpeakPaused()
    }

    override fun onSpeakResumed() {
        listener?.onSpeakResumed()
    }

    override fun onSpeakCompleted() {
        // The read-aloud is over, so a later SpeechManager.stop does not report it again.
        if (SpeechManager.pendingCallback === target) SpeechManager.pendingCallback = null
        listener?.onSpeakCompleted()
    }
}
