/*
 * Opens the soft keyboard on bgColorView after a 200 ms delay. If the current activity is resumed,
 * it first clears the shared flag on the voice input session, cast to KeyboardController. It then
 * focuses the field, requests the keyboard implicitly and moves the cursor to the end of the text.
 */
package app.character

import android.content.Context
import android.view.inputmethod.InputMethodManager
import appstate.ActivityStack
import app.keyboard.registry.VoiceInputManager
import com.talrovan.input.InputApp
import miberel.KeyboardController
import kotlinx.coroutines.delay

internal suspend fun CharacterInfoFragment.showKeyboardCoroutine() {
        delay(200)
        InputApp.instance.run {
            if (ActivityStack.getCurrentActivity().isResumed()) {
                VoiceInputManager.session?.let {
                    (it as KeyboardController).setSharedFlag(false)
                }
            }
        }

        // The view must hold focus for showSoftInput to target it.
        binding.bgColorView.requestFocus()
        val inputManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(
            binding.bgColorView,
            InputMethodManager.SHOW_IMPLICIT
        )
        // The cursor goes after the last character, e.g. text of length 5 gives selection 5.
        binding.bgColorView.setSelection(binding.bgColorView.text.length)
    }
