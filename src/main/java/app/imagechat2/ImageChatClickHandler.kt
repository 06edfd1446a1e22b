/*
 * Handles clicks on buttons of a KeyboardImageChatView, and the constructor's type picks the
 * action. Close hides the view, retry launches FetchAnswerCoroutine again, and answer returns the
 * view model to style choice with a reset result. Any other type retries the step that uiState is
 * on, or shows a network error toast when offline.
 */
package app.imagechat2

import com.talrovan.input.R
import android.view.View
import androidx.lifecycle.viewModelScope
import app.network.NetworkUtils
import com.lanvovio.ime.ui.widget.imagechat.KeyboardImageChatView
import kotlinx.coroutines.launch
import app.context.AppContext as StringResolver
import ui.UiState
import tracking.ToastHelper

/**
 * [KeyboardImageChatView] 中按钮的点击监听器，按 [type] 分派点击动作。
 */
class ImageChatClickHandler(
    val view: KeyboardImageChatView,
    val type: Int,
) : View.OnClickListener {

    /**
     * Only these three values have their own branch; every other type falls to the network-checked
     * retry in the else branch.
     */
    companion object {
        const val TYPE_CLOSE = 0
        const val TYPE_RETRY = 1
        const val TYPE_ANSWER = 2
    }

    override fun onClick(v: View) {
        when (type) {
            TYPE_CLOSE -> view.visibility = View.GONE
            TYPE_RETRY -> {
                val viewModel = view.imageChatViewModel
                val retryState = viewModel.retryState
                val value = retryState.value
                if (value != null) {
                    // Writing the same value back makes the LiveData notify its observers again;
                    // nothing runs if retryState was never set.
                    retryState.value = value
                    viewModel.viewModelScope.launch(block = FetchAnswerCoroutine(viewModel, null))
                }
            }
            TYPE_ANSWER -> {
                val viewModel = view.imageChatViewModel
                // uploadedUrl is only cleared in startUpload, so going back to style choice keeps
                // it, and a later fetchAnswer reuses the uploaded image.
                viewModel.uiState.value = ImageChatState.STATE_CHOOSE_STYLE
                viewModel.resultState.value = UiState
            }
            else -> {
                if (NetworkUtils.hasInternetConnection()) {
                    val viewModel = view.imageChatViewModel
                    // 重试当前所处的步骤
                    when (viewModel.uiState.value) {
                        // During upload, the retry runs startUpload again with the last picked
                        // URI; if no URI was recorded, nothing happens.
                        ImageChatState.STATE_UPLOAD_FILE -> {
                            val imageUri = viewModel.pickedImageUri.value
                            if (imageUri != null) {
                                viewModel.startUpload(imageUri)
                            }
                        }
                        ImageChatState.STATE_CHOOSE_STYLE -> {
                            val retryState = viewModel.retryState
                            val value = retryState.value
                            if (value != null) {
                                retryState.value = value
                                viewModel.viewModelScope.launch(block = FetchAnswerCoroutine(viewModel, null))
                            }
                        }
                        else -> {}
                    }
                } else {
                    ToastHelper.showToast(view, StringResolver.getString(R.string.network_error_toast))
                }
            }
        }
    }
}
