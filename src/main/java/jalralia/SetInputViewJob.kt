/*
 * Builds a new keyboard view for the input service and sets it as the input view. The holder must
 * be a KeyboardController or the cast throws.
 */
package jalralia

import app.keyboard.registry.ActiveHolder
import app.keyboard.registry.VoiceInputManager
import kotlinx.coroutines.CoroutineScope
import miberel.KeyboardController

class SetInputViewJob(val controller: ActiveHolder) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VoiceInputManager.inputService?.let { it.setInputView((controller as KeyboardController).createKeyboardView(it)) }
    }
}
