package jalralia

import kotlinx.coroutines.CoroutineScope

class SetInputViewJob(val controller: KeyboardController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Builds a fresh keyboard view; skipped when no input service exists.
        ServiceScopeHolder.inputService?.let { it.setInputView(controller.createKeyboardView(it)) }
    }
}
