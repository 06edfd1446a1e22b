/*
 * Only the Go or Search IME actions post a DispatchRunnable for the search view, with code 9, on
 * the event bus. Returning false leaves the action unconsumed, so the editor still performs its
 * default handling.
 */
package obdanor

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import app.chat.DispatchRunnable
import events.EventBus

internal class SearchEditorActionListener(
    private val searchView: ChatSearchView,
) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
            EventBus.post(DispatchRunnable(searchView, 9))
        }
        return false
    }
}
