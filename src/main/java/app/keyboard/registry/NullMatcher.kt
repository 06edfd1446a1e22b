/*
 * A do-nothing PluginEntry that only commits a key action's non-empty text; VoiceInputManager
 * returns it for unregistered keyboard types and non-click sources.
 */
package app.keyboard.registry

import android.content.Context

class NullMatcher : PluginEntry {

    /**
     * Returns false on empty text, so processMatch handles the key by its code instead.
     */
    override suspend fun commitIfNonEmpty(sessionId: Int, committer: TextListener, action: KeyAction2): Boolean {
        if (action.text.length > 0) {
            committer.submitText(action.text)
            return true
        }
        return false
    }

    override fun stopRecognize(committer: TextListener) {
    }

    override fun setSpeed(speed: String) {
    }

    override fun setAccent(accent: String) {
    }

    /**
     * With no timer, resetSession and cancelSession skip the timer reset.
     */
    override fun getPendingTimer(): PendingTimer? = null

    override fun switchMode(sessionId: Int, context: Context) {
    }

    override fun startRecognize(committer: TextListener, callback: ((String) -> Unit)?) {
    }

    override suspend fun loadCandidates(sessionId: Int, index: Int, committer: TextListener) {
    }

    override suspend fun onVoiceEnd(index: Int, committer: TextListener) {
    }

    override fun matchHandwriting(points: List<Any?>, committer: TextListener) {
    }
}
