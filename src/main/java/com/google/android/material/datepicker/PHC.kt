package com.google.android.material.datepicker

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.talrovan.input.complaint.ComplaintActivity
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import kotlinx.coroutines.Dispatchers
import complaint.showSoftInputTask
import lorderen.CoroutineLauncher

/**
 * Shared OnFocusChangeListener; [a] selects the behaviour and [b] is its target.
 * 1: complaint screen, otherwise: chat search view.
 */
class PHC(
    @JvmField val b: Any?,
    @JvmField val a: Int,
) : View.OnFocusChangeListener {

    /**
     * The cast of b depends on a: 1 expects a ComplaintActivity, and any
     * other value a ChatSearchView. A mismatched pair throws ClassCastException on the first focus
     * change.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (a) {
            1 -> {
                val activity = b as ComplaintActivity
                if (hasFocus) {
                    // The task is launched only when focus is gained. Losing focus does nothing.
                    CoroutineLauncher.launch(
                        activity.lifecycleScope,
                        Dispatchers.Main,
                        null,
                        { showSoftInputTask(activity, view!!) },
                        2
                    )
                }
            }
            else -> {
                val searchView = b as ChatSearchView
                // Search IME action, plain text input and single-line mode are set only on gaining
                // focus.
                if (hasFocus) {
                    (searchView.binding.input as EditText).imeOptions = EditorInfo.IME_ACTION_SEARCH
                    val binding = searchView.binding
                    (binding.input as EditText).inputType = InputType.TYPE_CLASS_TEXT
                    (binding.input as EditText).setSingleLine(true)
                }
                // The listener is told about both gaining and losing focus. A null view throws
                // here.
                searchView.focusChangeListener?.invoke(view!!, hasFocus)
            }
        }
    }
}
