/*
 * Dispatches taps on the intimacy input view by type. Type 0 reports a keyboard-switch event, then
 * dismisses and calls the edit listener. Type 1 calls the retry listener. Types 2 and 3 switch to
 * tabs 1 and 2, and types 4 and 5 both read the clipboard. Type 6 dismisses and calls the dismiss
 * listener, and any other type dismisses and calls the send listener.
 */
package app.keyboard.chat

import android.view.View
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import tracking.Analytics as AnalyticsReporter
import analytics.AnalyticsEvent

class IntimacyClickListener(
    private val inputView: IntimacyInputView,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val event = AnalyticsEvent.KEYBOARD_CHANGE_BTN
                event.setParams(
                    mapOf("type" to "common_keyboard")
                )
                AnalyticsReporter.report(event)
                // The view is dismissed before the edit listener runs, so the listener sees it
                // already closed.
                inputView.dismiss()
                inputView.onEditListener?.invoke()
            }

            1 -> {
                val retry = inputView.onRetryListener
                // A null retry listener makes this tap a no-op.
                if (retry != null) {
                    retry.invoke()
                }
            }

            2 -> {
                inputView.switchTab(1, true)
            }

            3 -> {
                inputView.switchTab(2, true)
            }

            4 -> {
                IntimacyInputView.readClipboard(inputView)
            }

            5 -> {
                IntimacyInputView.readClipboard(inputView)
            }

            6 -> {
                inputView.dismiss()
                inputView.onDismissListener?.invoke()
            }

            else -> {
                inputView.dismiss()
                inputView.onSendListener?.invoke()
            }
        }
        return
    }
}
