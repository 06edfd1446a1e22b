/*
 * Opens the system input method picker shortly after launch and closes itself once the picker is
 * dismissed. It does this by watching window focus: the first focus gain after creation is
 * ignored, and the next one finishes the activity.
 */
package com.talrovan.input.component

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import app.base.BaseActivity

class ShowInputMethodPickerActivity : BaseActivity() {

    // The first focus gain is skipped; the next one means the picker was closed.
    private var skipFirstFocus = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The 200 ms delay lets this activity's window come up before the picker is requested.
        // Posting to the main looper keeps the picker call on the UI thread.
        Handler(Looper.getMainLooper()).postDelayed({
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showInputMethodPicker()
        }, 200L)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (skipFirstFocus) {
                skipFirstFocus = false
            } else {
                finish()
            }
        }
    }
}
