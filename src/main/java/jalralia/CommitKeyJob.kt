package jalralia

import kotlinx.coroutines.CoroutineScope

class CommitKeyJob(val key: KeyCode, val inputEventSource: KeyCodeInputEvent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Wraps key handling as a suspend block for launching on a scope.
        ServiceScopeHolder.handleKey(key, inputEventSource)
    }
}
