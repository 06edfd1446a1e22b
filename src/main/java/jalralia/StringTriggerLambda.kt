/*
 * Ignores its string argument. On the main dispatcher it shows a long toast asking the user to
 * speak again, then clears the keyboard's input.
 */
package jalralia

import android.view.Gravity
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StringTriggerLambda : (String) -> Unit {
    override fun invoke(text: String) {
        ServiceScopeHolder.serviceScope.launch(Dispatchers.Main) {
            val imeService = ServiceScopeHolder.inputService
            if (imeService != null) {
                val toast = Toast.makeText(imeService, "没听清，请再说一遍", Toast.LENGTH_LONG)
                // The toast sits at the bottom centre, raised by the vertical offset taken from a
                // dimension resource.
                toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, imeService.resources.getDimensionPixelOffset(R.dimen.lower_speech_recognition_toast_y_offset))
                toast.show()
            }

            // This runs even when no input service exists, so input is cleared whether or not the
            // toast was shown.
            ServiceScopeHolder.controller?.keyboardView?.clearKeyboardInput()
        }
    }

    companion object {
        /**
         * The class holds no state, so one shared instance can serve every caller.
         */
        val instance = StringTriggerLambda()
    }
}
