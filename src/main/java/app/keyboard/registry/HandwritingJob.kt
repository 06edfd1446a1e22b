/*
 * Looks up the matcher for the session's keyboard type and passes it the handwriting data along
 * with VoiceInputManager's committer.
 */
package app.keyboard.registry

import miberel.KeyboardController

class HandwritingJob(
    private val session: SessionHost,
    private val handwriting: List<Any?>,
) {
    suspend fun run() {
        val keyboardType = (session as KeyboardController).keyboardType
        val matcher = VoiceInputManager.getMatcher(keyboardType)
        matcher.matchHandwriting(handwriting, VoiceInputManager.committer)
    }
}
