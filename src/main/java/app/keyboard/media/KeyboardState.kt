package app.keyboard.media

import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import com.talrovan.input.InputApp

/**
 * Where the keyboard setup stands: this keyboard not enabled, enabled but not the default, or
 * set up.
 */
enum class KeyboardState {
    STATE_ENABLE_KEYBOARD,
    STATE_SWITCH_KEYBOARD,
    STATE_KEYBOARD_SETTING_FINISHED;

    companion object {
        // Moved here from the excluded app.bridge2.AppSupportHelper (companion).
        @JvmStatic
        fun checkKeyboardState(): KeyboardState {
            val context = app.context.AppContext.getAppContext()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val enableList = imm.enabledInputMethodList
            // No IME enabled in the system means this keyboard is not enabled either.
            if (enableList.isEmpty()) {
                return STATE_ENABLE_KEYBOARD
            }
            var isEnabled = false
            val inputMethods = InputApp.enabledInputMethods
            // The keyboard counts as enabled once any system-enabled IME id appears in
            // InputApp.enabledInputMethods.
            for (inputMethodInfo in enableList) {
                val changedValue = inputMethods.value as List<*>
                if (changedValue.contains(inputMethodInfo.id)) {
                    isEnabled = true
                    break
                }
            }
            if (!isEnabled) {
                return STATE_ENABLE_KEYBOARD
            }
            // default_input_method holds the id of the current default IME. Order: not enabled,
            // then enabled but not default, then finished.
            val defaultIme = Settings.Secure.getString(context.contentResolver, "default_input_method")
            if ((inputMethods.value as List<*>).contains(defaultIme)) {
                return STATE_KEYBOARD_SETTING_FINISHED
            }
            return STATE_SWITCH_KEYBOARD
        }
    }
}
