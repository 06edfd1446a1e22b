/*
 * Fetches quota and, only on AnalysisSuccessState, requests replies; any other quota state is
 * returned unchanged.
 */
package app.imagechat.ui

import app.context.AnalysisState
import app.context.AnalysisSuccessState

class FetchAndProcessLambda(
    private val viewModel: ImageChatViewModel
) {
    suspend operator fun invoke(): AnalysisState {
        val analysis = viewModel.fetchQuota()
        return if (analysis is AnalysisSuccessState) {
            viewModel.requestReplies()
        } else analysis
    }
}
