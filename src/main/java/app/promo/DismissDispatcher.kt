package app.promo

import android.content.DialogInterface
import androidx.viewbinding.ViewBinding
import app.ime.ui.VoiceInputClickHandler
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView
import skinattr.SharedHandlerHolder

class DismissDispatcher(val kind: Int, val target: Any?, val payload: Any?) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {

        // Kind 0 forwards the dismiss to target; any other value opens a new AccentDialog anchored
        // on the keyboard view.
        when (this.kind) {
            0 -> {
                val listener = this.target as DialogInterface.OnDismissListener?

                val accentDialog = this.payload as AccentDialog

                // The shared handler is cleared before the wrapped listener runs.
                SharedHandlerHolder.sharedHandler = null

                listener?.onDismiss(accentDialog)
            }
            else -> {
                val keyboardInputView = this.target as KeyboardInputView

                val binding = this.payload as ViewBinding

                val dialogAt = AccentDialog(keyboardInputView.getContext())

                dialogAt.callback = VoiceInputClickHandler(binding,
                    keyboardInputView,
                    3)

                dialogAt.showAt(keyboardInputView)
            }
        }
    }

}
