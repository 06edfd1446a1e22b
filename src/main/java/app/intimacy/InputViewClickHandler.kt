/*
 * Handles clicks on IntimacyInputView sub-views, with the integer action fixed at construction
 * choosing what happens: it reports a keyboard-change event and submits, clears, switches tabs,
 * refreshes the clipboard, dismisses, or pastes.
 */
package app.intimacy

import analytics.AnalyticsEvent
import android.view.View
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import tracking.Analytics

/**
 * Click listener for IntimacyInputView sub-views; [action] selects what the click does.
 */
class InputViewClickHandler(
    val inputView: IntimacyInputView,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // The event is reported before dismissing, and then the submit callback fires; each
            // callback is nullable and is skipped when unset.
            0 -> {
                val event = AnalyticsEvent.KEYBOARD_CHANGE_BTN
                event.putParams(mapOf("type" to "common_keyboard"))
                Analytics.report(event)
                inputView.dismiss()
                inputView.onSubmitCallback?.invoke()
            }
            1 -> {
                inputView.onClearCallback?.invoke()
            }
            2 -> {
                inputView.switchTab(1, true)
            }
            3 -> {
                inputView.switchTab(2, true)
            }
            4 -> {
                IntimacyInputView.refreshClipboard(inputView)
            }
            5 -> {
                IntimacyInputView.refreshClipboard(inputView)
            }
            6 -> {
                inputView.dismiss()
                inputView.onDismissCallback?.invoke()
            }
            else -> {
                // Any action outside 0 to 6 dismisses and pastes, so an unexpected code still
                // closes the view.
                inputView.dismiss()
                inputView.onPasteCallback?.invoke()
            }
        }
    }
}
