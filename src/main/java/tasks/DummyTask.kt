package tasks

import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Posted 200 ms after a tap on the keyboard's switch key (IntimacyInputView's swipeKeyboard,
 * ClickActionListener 20, kind 1): shows the system's input method picker.
 */
class DummyTask(val context: Context, val kind: Int) : Runnable {
    override fun run() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
    }
}
