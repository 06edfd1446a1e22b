/*
 * A callback that receives text, with behaviour fixed by the mode given at construction. In mode 0
 * it reports a copy event through AnalyticsReporter and passes the text to
 * ServiceScopeHolder.trackCopy. In any other mode it hands the text, the view's context and its
 * search list to ClipboardHelper.copyText.
 */
package elvilio

import jalralia.ServiceScopeHolder
import clipboard.ClipboardHelper
import com.lanvovio.chat.speechscript.ui.DialogueSearchListView
import com.lanvovio.ime.ui.widget.chat.KeyboardChatSearchView
import tracking.Analytics as AnalyticsReporter
import analytics.AnalyticsEvent

class SearchResultHandler(
    val view: KeyboardChatSearchView,
    val mode: Int
) : (String) -> Unit {

    override fun invoke(text: String) {
        when (mode) {
            0 -> {
                "source" to "键盘"
                AnalyticsReporter.report(AnalyticsEvent.SPEECH_SCRIPT_SEARCH_RESULT_COPY)
                ServiceScopeHolder.trackCopy(text)
            }
            else -> {
                ClipboardHelper.copyText(
                    view.context,
                    view.binding.obdaNorView as DialogueSearchListView,
                    text
                )
            }
        }
    }
}
