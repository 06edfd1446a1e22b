/*
 * A CandidateEngine with no candidate panel, voice input or handwriting. Every method does nothing
 * except processKey, which passes any non-empty key text straight to the speech requester.
 */
package jalralia

import android.content.Context

class NoOpCandidateEngine : CandidateEngine {
    override fun candidatePanel(): CandidatePanel? = null
    override fun startVoiceInput(committer: SpeechRequester, onError: (String) -> Unit) {}
    override fun finish(committer: SpeechRequester) {}
    override suspend fun commitCandidate(layoutType: Int, index: Int, committer: SpeechRequester) = Unit
    override fun recognizeHandWriting(handWritePoints: List<HandWritePoint>, committer: SpeechRequester) {}
    override fun initialize(index: Int, context: Context) {}
    override suspend fun processKey(index: Int, committer: SpeechRequester, key: KeyCode): Boolean {
        // apply returns the Boolean itself, so the result is true exactly when the text was
        // non-empty and handed to submitText; empty text returns false and submits nothing.
        return key.text.isNotEmpty().apply {
            if (this)
                committer.submitText(key.text)
        }
    }

    override suspend fun releaseCandidate(index: Int, committer: SpeechRequester) = Unit
    override fun setSpeed(speed: String) {
    }

    override fun setAccent(accent: String) {
    }
}
