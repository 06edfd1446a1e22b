/*
 * Click listener for a ChatSearchView: type 0 submits the search and any other type clears it.
 * Types 1 and above run the same steps: empty the input, drop its focus, hide the clear button,
 * then call doOnClear if set.
 */
package valtazo

import android.view.View
import androidx.core.view.isVisible
import com.lanvovio.chat.speechscript.ui.ChatSearchView

class SearchClickListener(target: ChatSearchView, type: Int) : View.OnClickListener {
    val target: ChatSearchView
    val type: Int
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                target.submitSearch()
            }

            1 -> {
                val view: ChatSearchView = target
                (view.binding.input as android.widget.EditText).setText(null as CharSequence?)
                view.binding.input.clearFocus()
                view.binding.clear.isVisible = false
                // doOnClear runs last, after the input is empty and unfocused, so it sees the
                // cleared state.
                view.doOnClear?.invoke()
            }

            else -> {
                val view: ChatSearchView = target
                (view.binding.input as android.widget.EditText).setText(null as CharSequence?)
                view.binding.input.clearFocus()
                view.binding.clear.isVisible = false
                view.doOnClear?.invoke()
            }
        }
    }

    init {
        this.target = target
        this.type = type
    }
}
