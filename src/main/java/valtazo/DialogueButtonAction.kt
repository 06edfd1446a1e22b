/*
 * Routes a click to the adapter's primary action for type 0 and to its secondary action otherwise;
 * a null action ignores the click.
 */
package valtazo

import android.view.View

class DialogueButtonAction(
    val owner: DialogueAdapter,
    val type: Int
) : (View?) -> Unit {
    override fun invoke(v: View?) {
        when (type) {
            0 -> owner.onPrimaryAction?.invoke()
            else -> owner.onSecondaryAction?.invoke()
        }
    }
}
