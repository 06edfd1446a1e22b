package app.chat.listener

import app.context.LoadState2
import app.network.NetworkUtils

/**
 * Loads the characters unless a load is already running and sends the welcome message on success.
 */
class LoadStatusUpdate(
    private val viewModel: ChatViewModel
) {

    suspend operator fun invoke() {
        // A call made while a load is running returns without touching state.
        if (viewModel.loadStateLive.value == LoadState2.LOADING) return
        viewModel.loadStateLive.value = LoadState2.LOADING
        // With no connection, loading is skipped and NETWORK_ERROR is published.
        val newState = if (!NetworkUtils.hasInternetConnection()) {
            LoadState2.NETWORK_ERROR
        } else {
            viewModel.loadCharacters()
        }
        viewModel.loadStateLive.value = newState
        // The welcome message is sent only on SUCCESS.
        if (viewModel.loadStateLive.value == LoadState2.SUCCESS) {
            viewModel.sendWelcome()
        }
    }
}
