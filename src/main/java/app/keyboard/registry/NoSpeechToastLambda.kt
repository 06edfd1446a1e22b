/*
 * Shows a long toast near the bottom of the input service, then resets the keyboard view's input
 * when a session exists.
 */
package app.keyboard.registry

import android.widget.Toast
import com.talrovan.input.R
import miberel.KeyboardController

suspend fun noSpeechToastLambda() {
    VoiceInputManager.inputService?.let { context ->
        Toast.makeText(context, "没听清，请再说一遍", 1).apply {
            // 81 is Gravity.BOTTOM or CENTER_HORIZONTAL; the y offset lifts the toast above the
            // keyboard by the dimension's size.
            setGravity(81, 0, context.resources.getDimensionPixelOffset(R.dimen.xunfeiPopwindowInputBottomMargin))
            show()
        }
    }
    val session = VoiceInputManager.session
    if (session != null) {
        (session as KeyboardController).keyboardView?.resetKeyboardInput()
    }
}
