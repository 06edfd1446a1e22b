package app.imagechat2

import com.lanvovio.ime.ui.widget.imagechat.ImageChatCharacterReply
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ui.UiSuccess

/**
 * Asks the chosen character (retryState) for replies to the uploaded image: the panel waits, then
 * shows the replies to choose from; the result is published last.
 */
class FetchAnswerCoroutine(
    private val viewModel: ImageChatViewModel,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.value = ImageChatState.STATE_WAITING_REPLY
        val result = viewModel.fetchAnswer()
        if (result is UiSuccess) {
            val data = result.data
            if (data is List<*>) {
                viewModel.uiState.value = ImageChatState.STATE_CHOOSE_REPLY
                viewModel.sendState.value = data.filterIsInstance<ImageChatCharacterReply>()
            }
        }
        viewModel.resultState.value = result
    }
}
