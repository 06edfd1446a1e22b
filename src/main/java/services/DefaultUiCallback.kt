package services

import app.keyboard.registry.KeyAction2
import app.keyboard.registry.KeySource
import app.keyboard.registry.VoiceInputManager
import jalralia.CommitKeyJob
import kotlinx.coroutines.launch

/** The keyboard's key callback: each key is handled on the manager's single key thread, in order. */
class DefaultUiCallback : (Any?, Any?) -> Any? {
    override fun invoke(key: Any?, source: Any?): Any? =
        VoiceInputManager.serviceScope.launch(VoiceInputManager.executor, block = CommitKeyJob(key as KeyAction2, source as KeySource))

    companion object {
        @JvmField
        val instance = DefaultUiCallback()
    }
}
