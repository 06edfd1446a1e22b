/*
 * Only a changed mode writes items: a mode record first, then starter items for modes 1 to 3, and
 * the welcome message is sent either way.
 */
package app.chat.listener

import com.lanvovio.chat.ai.db.ChatItem

/**
 * Switches the chat mode, stores the mode's initial items and then sends the welcome message.
 */
class SessionStateUpdate(
    private val mode: Int,
    private val viewModel: ChatViewModel
) {

    suspend operator fun invoke() {
        // Setting the mode that is already current writes nothing, so no item is duplicated.
        if (mode != viewModel.modeLive.value) {
            viewModel.modeLive.value = mode
            viewModel.saveChatItem(ChatItem(viewModel.getChatMode(), 66, mode.toString()))
            val sex = viewModel.currentSex().toString()
            // Any other mode value saves only the mode record; modes 1 and 3 also save the current
            // sex as a string.
            when (mode) {
                1 -> {
                    viewModel.saveChatItem(ChatItem(mode, 16, ""))
                    viewModel.saveChatItem(ChatItem(mode, 20, sex))
                }
                2 -> {
                    viewModel.saveChatItem(ChatItem(mode, 17, ""))
                }
                3 -> {
                    viewModel.saveChatItem(ChatItem(mode, 32, ""))
                    viewModel.saveChatItem(ChatItem(mode, 33, sex))
                }
            }
        }
        viewModel.sendWelcome()
    }
}
