/*
 * Shows the first reply's text with its icon and retry button. When the list is null or empty, or
 * the first reply is blank, it shows a fixed retry message and hides both. Either way the text
 * appears and the loading view is removed.
 */
package app.chat.ui

import android.view.View
import com.lanvovio.chat.speechscript.model.SpeechScriptReply

class SpeechReplyLambda(
    private val fragment: SpeechScriptSearchFragment,
    private val replies: List<SpeechScriptReply>?,
) {
    suspend operator fun invoke() {
        val reply = replies?.firstOrNull()?.reply
        if (reply.isNullOrBlank()) {
            fragment.binding.replyIcon.visibility = View.INVISIBLE
            fragment.binding.replyText.text = "暂无结果，请重试"
            fragment.binding.retryButton.visibility = View.INVISIBLE
        } else {
            fragment.binding.replyIcon.visibility = View.VISIBLE
            fragment.binding.replyText.text = reply
            fragment.binding.retryButton.visibility = View.VISIBLE
        }
        fragment.binding.replyText.visibility = View.VISIBLE
        fragment.binding.loadingView.visibility = View.GONE
    }
}
