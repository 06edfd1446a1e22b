package garmeren

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("INVISIBLE_MEMBER", "UNCHECKED_CAST")
private suspend fun CoroutineScope.initModel() {
    // Wait for the previous job before starting a new one.
    UserChatInfoManager.remoteLoginJob?.join()
    // Launched as a child of this scope and kept so the next call can join it.
    UserChatInfoManager.remoteLoginJob =
        launch(block = RemoteLoginLambda(2, null) as (suspend CoroutineScope.() -> Unit))
}
