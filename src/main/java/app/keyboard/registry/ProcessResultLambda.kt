/*
 * Finds the matcher for the active keyboard's type and passes it the candidate's index and the
 * shared committer through onVoiceEnd.
 */
package app.keyboard.registry

import miberel.KeyboardController

suspend fun processResultLambda(activeHolder: ActiveHolder, candidate: Candidate) {
    val sessionId = (activeHolder as KeyboardController).keyboardType
    val matcher = VoiceInputManager.getMatcher(sessionId)

    val candidateType = candidate.index
    val textListener = VoiceInputManager.committer
    matcher.onVoiceEnd(candidateType, textListener)
}
