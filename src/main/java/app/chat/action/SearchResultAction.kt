/*
 * Handles a chosen search result string according to mode. Mode 0 records a copy event through
 * Analytics and then commits the text via VoiceInputManager, while every other mode hands the text
 * to the clipboard helper.
 */
package app.chat.action

import analytics.AnalyticsEvent2
import app.keyboard.registry.VoiceInputManager
import clipboard.ClipboardHelper
import com.lanvovio.ime.ui.widget.chat.KeyboardChatSearchView
import tracking.Analytics

class SearchResultAction(
    private val view: KeyboardChatSearchView,
    private val mode: Int,
) : (String) -> Unit {
    override fun invoke(result: String) {
        when (mode) {
            0 -> {
                val event = AnalyticsEvent2.SPEECH_SCRIPT_SEARCH_RESULT_COPY
                // The pair is built but not passed on
                "source" to "键盘"
                Analytics.track(event)
                VoiceInputManager.commitSpeech(result)
            }

            else -> {
                // Passes the view's context and its keywords binding along with the result.
                ClipboardHelper.copyToClipboard(
                    view.context,
                    view.binding.keywords,
                    result,
                )
            }
        }
    }
}
