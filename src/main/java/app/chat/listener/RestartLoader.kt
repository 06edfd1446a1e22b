package app.chat.listener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Cancels the running load job and starts a new one in the given scope.
 */
class RestartLoader(
    private val viewModel: ChatViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Cancelling first leaves only the newest load running. A null job is skipped.
        viewModel.chatRemote?.cancel()
        viewModel.chatRemote = scope.launch {
            LoadStatusUpdate(viewModel)()
        }
    }
}
