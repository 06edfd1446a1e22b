package app.imagechat.ui

import android.net.Uri
import app.context.AnalysisErrorState
import app.context.AnalysisState
import app.context.IdleState
import brimedex.NetworkException
import brimedex.RequestExecutor
import app.network.NetworkUtils

class UploadImageLambda(
    private val viewModel: ImageChatViewModel,
    private val imageUri: Uri
) {
    suspend operator fun invoke() {
        // Set before the checks, so the image is published even when offline or busy.
        viewModel.pendingImageUri.value = imageUri
        val finalResult = if (!NetworkUtils.hasInternetConnection()) {
            AnalysisErrorState(-8)
        } else {
            val h = viewModel.resultState
            // An upload is already running; returning here skips applyResult, so that upload is
            // not restarted or overwritten.
            if (h.value == IdleState) return
            // Marked busy before clearing the old history and URL, so a second call returns early.
            h.value = IdleState
            viewModel.chatHistory.value = emptyList()
            viewModel.uploadedImageUrl = null
            try {
                RequestExecutor.execute(ChatLoadCoroutine(viewModel, imageUri)) as AnalysisState
            } catch (e: NetworkException) {
                // Only NetworkException maps to -7; any other exception propagates and applyResult
                // is not called.
                AnalysisErrorState(-7)
            }
        }
        viewModel.applyResult(finalResult)
    }
}
