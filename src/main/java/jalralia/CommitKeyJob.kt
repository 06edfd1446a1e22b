/*
 * A suspend job that passes one key action and its source to VoiceInputManager.processMatch; the
 * coroutine scope it receives is not used.
 */
package jalralia

import app.keyboard.registry.KeyAction2
import app.keyboard.registry.KeySource
import app.keyboard.registry.VoiceInputManager
import kotlinx.coroutines.CoroutineScope

class CommitKeyJob(val key: KeyAction2, val inputEventSource: KeySource) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VoiceInputManager.processMatch(key, inputEventSource)
    }
}
