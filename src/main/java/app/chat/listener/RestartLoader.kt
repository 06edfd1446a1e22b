package app.chat.listener

import app.context.LoadState2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Cancels the running load job and starts a new one in the given scope.
 */
class RestartLoader(
    private val viewModel: ChatViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Cancelling first leaves only the newest load running. A null job is skipped. A load
        // cancelled while running never publishes its result, so its LOADING is taken back here.
        viewModel.chatRemote?.cancel()
        if (viewModel.loadStateLive.value == LoadState2.LOADING) viewModel.loadStateLive.value = LoadState2.INITIAL
        viewModel.chatRemote = scope.launch {
            LoadStatusUpdate(viewModel)()
        }
    }
}
