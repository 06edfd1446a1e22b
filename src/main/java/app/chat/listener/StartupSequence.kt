package app.chat.listener

import com.lanvovio.chat.ai.db.ChatItem

/**
 * Prepares the chat for the given mode and loads its history.
 */
class StartupSequence(
    private val mode: Int,
    private val viewModel: ChatViewModel
) {

    suspend operator fun invoke() {
        // The intimacy update finishes before the history load starts.
        IntimacyStateUpdater(viewModel, mode).update()
        viewModel.loadChatHistory(mode)
        // Only mode 3 stores initial items instead of starting a request. All other modes start
        // one.
        when (mode) {
            1 -> {
                viewModel.startRequest()
            }
            3 -> {
                viewModel.saveChatItem(ChatItem(mode, 32, ""))
                viewModel.saveChatItem(ChatItem(mode, 33, viewModel.currentSex().toString()))
            }
            else -> {
                viewModel.startRequest()
            }
        }
    }
}
