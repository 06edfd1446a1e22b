package app.chat.listener

import com.lanvovio.chat.ai.db.ChatItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prepares the chat for the given mode and loads its history.
 */
class StartupSequence(
    private val mode: Int,
    private val viewModel: ChatViewModel
) {

    suspend operator fun invoke() {
        // The intimacy update finishes on the IO dispatcher before the history load starts.
        withContext(Dispatchers.IO) {
            IntimacyStateUpdater(mode, viewModel)()
        }
        viewModel.loadChatHistory(mode)
        // Only mode 3 stores initial items instead of starting a request. All other modes start
        // one.
        when (mode) {
            1 -> {
                viewModel.startRequest()
            }
            3 -> {
                viewModel.saveChatItem(ChatItem(mode, 32, ""))
                viewModel.saveChatItem(ChatItem(mode, 33, ChatViewModel.currentSex().toString()))
            }
            else -> {
                viewModel.startRequest()
            }
        }
    }
}
