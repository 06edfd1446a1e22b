package app.imagechat.ui

import android.net.Uri
import app.context.AnalysisState
import app.context.AnalysisSuccessState

// Runs the three steps in order and stops at the first state that is not a success
class ChatLoadCoroutine(val viewModel: ImageChatViewModel, val uri: Uri) {
    suspend operator fun invoke(): AnalysisState {
        // Whichever state fails is returned unchanged, so the caller can tell which of the three
        // steps failed.
        val permissionState = viewModel.fetchQuota()
        if (permissionState !is AnalysisSuccessState) return permissionState
        val accessToken = viewModel.uploadImage(uri)
        if (accessToken !is AnalysisSuccessState) return accessToken
        return viewModel.requestReplies()
    }
}
