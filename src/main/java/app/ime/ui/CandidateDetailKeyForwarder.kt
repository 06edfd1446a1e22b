/*
 * Adapts a three-argument key callback to the detail view's two-argument key listener, dropping
 * the View; every kind value takes the same call, and a null listener makes the forward do
 * nothing.
 */
package app.ime.ui

import android.view.View
import app.keyboard.registry.KeyAction
import app.keyboard.registry.KeyCode
import com.lanvovio.ime.ui.widget.keyboard.CandidatesDetailInputView

class CandidateDetailKeyForwarder(
    val detailView: CandidatesDetailInputView,
    val kind: Int
) : (View, KeyCode, KeyAction) -> Unit {

    fun forwardKeyCodeInput(view: View, keycode: KeyCode, source: KeyAction) {
        when (kind) {
            0 -> detailView.onKeyCodeInputListener?.invoke(keycode, source)
            else -> detailView.onKeyCodeInputListener?.invoke(keycode, source)
        }
    }

    override fun invoke(view: View, keycode: KeyCode, source: KeyAction) { forwardKeyCodeInput(view, keycode, source)
    }
}
