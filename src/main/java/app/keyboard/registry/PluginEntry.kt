package app.keyboard.registry

import android.content.Context

/**
 * An input engine, registered with VoiceInputManager.registerMatchers for the keyboard types it
 * serves; it turns keys, candidate and syllable choices, handwriting and voice into text and
 * candidates through the committer.
 */
interface PluginEntry {

    /** The service was created. */
    fun prepare(context: Context) {}

    /** [sessionId] (a keyboard type this engine serves) became the current type. */
    fun switchMode(sessionId: Int, context: Context) {}

    fun getPendingTimer(): PendingTimer? = null

    /** Offers a key; true when the engine took it, so the default key handling is skipped. */
    suspend fun commitIfNonEmpty(sessionId: Int, committer: TextListener, action: KeyAction2): Boolean

    /** The candidate at [index] of the candidate bar was chosen. */
    suspend fun loadCandidates(sessionId: Int, index: Int, committer: TextListener) {}

    /** The syllable at [index] of the syllable bar was chosen. */
    suspend fun onVoiceEnd(index: Int, committer: TextListener) {}

    fun matchHandwriting(points: List<Any?>, committer: TextListener) {}

    fun startRecognize(committer: TextListener, callback: ((String) -> Unit)?) {}

    fun stopRecognize(committer: TextListener) {}

    fun setSpeed(speed: String) {}

    fun setAccent(accent: String) {}
}
