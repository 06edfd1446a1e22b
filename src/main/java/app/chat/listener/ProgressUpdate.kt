package app.chat.listener

import com.bumptech.glide.PHC
import com.lanvovio.chat.ai.db.ChatItem

/**
 * Stores a new temperature value and then sends the welcome message.
 */
class ProgressUpdate(
    private val viewModel: ChatViewModel,
    private val progress: Float
) {

    suspend operator fun invoke() {
        val currentTemp = viewModel.temperatureLive.value
        // An unchanged value stores nothing, but the welcome message is still sent below.
        if (progress != currentTemp) {
            viewModel.temperatureLive.value = progress
            // Both values are compared after scaling by 100
            val samePercent = currentTemp != null &&
                PHC.n((currentTemp * 100).toInt(), false) == PHC.n((progress * 100).toInt(), false)
            // With no previous temperature, samePercent is false, so the item is always stored.
            if (!samePercent) {
                val item = ChatItem(viewModel.getChatMode(), 65, progress.toString())
                viewModel.saveChatItem(item)
            }
        }
        viewModel.sendWelcome()
    }
}
