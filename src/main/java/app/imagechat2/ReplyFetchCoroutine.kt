/*
 * Runs the upload and then the reply fetch, publishing progress through uiState, resultState and
 * sendState.
 */
package app.imagechat2

import app.network.SuccessResult
import app.callbacks.Loading
import com.lanvovio.ime.ui.widget.imagechat.ImageChatCharacterReply

internal suspend fun ImageChatViewModel.fetchReplies() {
    val uploadResult = uploadImage()
    // On upload failure uiState is left unchanged and the failure becomes the result.
    if (uploadResult !is SuccessResult) {
        // 请求失败
        resultState.value = uploadResult
        return
    }

    uiState.value = ImageChatState.STATE_WAITING_REPLY
    resultState.value = Loading

    val result = fetchAnswer()
    if (result is SuccessResult) {
        val data = result.data
        // A success whose data is not a list keeps STATE_WAITING_REPLY; elements that are not
        // replies are dropped from the list.
        if (data is List<*>) {
            uiState.value = ImageChatState.STATE_CHOOSE_REPLY
            sendState.value = data.filterIsInstance<ImageChatCharacterReply>()
        }
    }
    resultState.value = result
}
