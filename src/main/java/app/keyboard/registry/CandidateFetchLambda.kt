/*
 * Loads candidates for one request: reads the session's keyboard type, gets the matcher for that
 * type and passes it the request's index and VoiceInputManager's committer.
 */
package app.keyboard.registry

import miberel.KeyboardController

class CandidateFetchLambda(
    private val session: SessionHost,
    private val request: Candidate,
) {
    suspend fun run() {
        val keyboardType = (session as KeyboardController).keyboardType
        val matcher = VoiceInputManager.getMatcher(keyboardType)
        val index = request.index
        matcher.loadCandidates(keyboardType, index, VoiceInputManager.committer)
    }
}
