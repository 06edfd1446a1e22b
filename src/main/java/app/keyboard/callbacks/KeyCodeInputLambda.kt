/*
 * Forwards a view's key-code input to the owning layout's key-code listener and drops the view;
 * with no listener set, the call does nothing.
 */
package app.keyboard.callbacks

import jalralia.KeyCode
import jalralia.KeyCodeInputEvent

import android.view.View

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class KeyCodeInputLambda(
    @JvmField val owner: KeyboardLayout,
    @JvmField val index: Int,
) : Lambda<Unit>(3), Function3<View, KeyCode, KeyCodeInputEvent, Unit> {
    override fun invoke(p1: View, p2: KeyCode, p3: KeyCodeInputEvent) {
        // Every index, 0 or any other, forwards the same way.
        when (index) {
            0 -> {
                owner.onKeyCodeInputListener?.invoke(p2, p3)
            }

            else -> {
                owner.onKeyCodeInputListener?.invoke(p2, p3)
            }
        }
    }
}
