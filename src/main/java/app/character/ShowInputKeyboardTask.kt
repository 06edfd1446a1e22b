/*
 * After a 200 ms pause, focuses the NicknameFragment input field, opens the soft keyboard for it
 * and puts the cursor at the end of its text. When ActivityStack reports active, a non-null
 * VoiceInputManager session first gets setSharedFlag(false).
 */
package app.character

import android.content.Context
import android.view.inputmethod.InputMethodManager
import appstate.ActivityStack
import kotlinx.coroutines.delay
import miberel.KeyboardController
import app.keyboard.registry.VoiceInputManager

class ShowInputKeyboardTask(private val fragment: NicknameFragment) {
    suspend fun run() {
        delay(200L)

        if (ActivityStack.getInstance().isActive()) {
            val manager = VoiceInputManager.session
            (manager as KeyboardController?)?.setSharedFlag(false)
        }
        fragment.binding.inputEdit.requestFocus()
        val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(fragment.binding.inputEdit, InputMethodManager.SHOW_IMPLICIT)
        fragment.binding.inputEdit.setSelection(fragment.binding.inputEdit.text.length)
    }
}
