package speech

/** Hears how a read-aloud goes: begin, pause, resume and completion (also when stopped). */
interface GuideSpeechListener {
    fun onSpeakBegin()

    fun onSpeakPaused()

    fun onSpeakResumed()

    fun onSpeakCompleted()
}
