/*
 * Adapts the panel's key-code listener to a two-argument function object; both kind branches make
 * the same call, and nothing happens when the listener is null.
 */
package app.ime.ui

import app.keyboard.registry.KeyAction
import app.keyboard.registry.KeyCode

class KeyCodeForwarder(
    val owner: KeyboardPanelView,
    val kind: Int
) : (KeyCode, KeyAction) -> Unit {

    fun forwardKeyCodeInput(keycode: KeyCode, source: KeyAction) {
        when (kind) {
            0 -> owner.onKeyCodeInputListener?.invoke(keycode, source)
            else -> owner.onKeyCodeInputListener?.invoke(keycode, source)
        }
    }

    override fun invoke(keycode: KeyCode, source: KeyAction) = forwardKeyCodeInput(keycode, source)
}
