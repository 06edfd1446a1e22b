/*
 * Copies the chat mode and stored user chat info into the view model's LiveData, so update must
 * run on the main thread. A null intimacy becomes 0.3, and the selected style goes out only for
 * modes 1 and 2.
 */
package app.chat.listener

import garmeren.UserChatInfoManager

class IntimacyStateUpdater(
    private val viewModel: ChatViewModel,
    private val chatMode: Int
) {
    fun update() {
        viewModel.modeLive.value = chatMode
        val info = UserChatInfoManager.userInfo
        viewModel.temperatureLive.value = info.intimacy ?: 0.3f
        if (chatMode == 1 || chatMode == 2) {
            val promptId = info.selectedStyleId
            val promptName = info.selectedStyleName
            viewModel.selectedPromptLive.value = Pair(promptId, promptName)
        }
    }
}
