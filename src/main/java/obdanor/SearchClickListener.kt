/*
 * Handles clicks for the chat search view. Mode 0 forwards to onActionClick, while every other
 * mode empties the text field, drops its focus, hides the clear button and then calls onClear if
 * it is set.
 */
package obdanor

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.lanvovio.chat.speechscript.ui.ChatSearchView

internal class SearchClickListener(
    private val searchView: ChatSearchView,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                searchView.onActionClick()
            }

            1 -> {
                with(searchView.binding) {
                    (editText as EditText).text = null
                    (editText as EditText).clearFocus()
                    (clearButton as ImageView).visibility = View.GONE
                }
                // onClear runs after the field is emptied and the clear button hidden, so the
                // callback sees the reset state.
                searchView.onClear?.invoke()
            }

            else -> {
                with(searchView.binding) {
                    (editText as EditText).text = null
                    (editText as EditText).clearFocus()
                    (clearButton as ImageView).visibility = View.GONE
                }
                searchView.onClear?.invoke()
            }
        }
    }
}
