// Branch of app.promo.DismissDispatcher for the voice panel of another keyboard layout: it reopens an AccentDialog
// with app.ime.ui.VoiceInputClickHandler, which is out of the build (see build-excluded.txt). Nothing of the program
// constructs DismissDispatcher with a kind other than 0; it stays out of the build beside DismissDispatcher.
package app.promo

import android.content.DialogInterface
import androidx.viewbinding.ViewBinding
import app.ime.ui.VoiceInputClickHandler
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView

class DismissDispatcherLibraryCopies(val kind: Int, val target: Any?, val payload: Any?) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (this.kind) {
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
