package complaint

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.talrovan.input.complaint.ComplaintActivity
import appstate.ActivityStack
import miberel.KeyboardController
import kotlinx.coroutines.delay
import app.keyboard.registry.VoiceInputManager

suspend fun showSoftInputTask(caller: ComplaintActivity, userInputEditText: View) {
    // The 200 ms pause gives the field time to settle before the keyboard is requested.
    delay(200L)

    if (ActivityStack.getInstance().isActive()) {
        // While the app is in the foreground, the shared flag is cleared on the active session first.
        VoiceInputManager.session?.let {
            (it as KeyboardController).setSharedFlag(false)
        }
    }

    val imm = caller.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(userInputEditText, InputMethodManager.SHOW_IMPLICIT)
}
