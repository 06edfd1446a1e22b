package app.imagechat.ui

import android.net.Uri
import app.context.AnalysisErrorState
import app.context.AnalysisState
import app.context.AnalysisLoadingState
import app.network.NetworkUtils
import java.io.IOException
import kotlinx.coroutines.coroutineScope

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
            // An upload is already running; returning here skips handleResult, so that upload is
            // not restarted or overwritten.
            if (h.value == AnalysisLoadingState) return
            // Marked busy before clearing the old history and URL, so a second call returns early.
            h.value = AnalysisLoadingState
            viewModel.chatHistory.value = emptyList()
            viewModel.uploadedImageUrl = null
            try {
                coroutineScope { ChatLoadCoroutine(viewModel, imageUri)() }
            } catch (e: IOException) {
                // IOException maps to -7; any other exception also releases the loading state
                // through handleResult and then propagates.
                AnalysisErrorState(-7)
            } catch (e: Throwable) {
                if (h.value == AnalysisLoadingState) viewModel.handleResult(AnalysisErrorState(-7))
                throw e
            }
        }
        viewModel.handleResult(finalResult)
    }
}
