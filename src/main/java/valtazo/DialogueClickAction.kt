/*
 * Per-item click handler for DialogueView: type 0 hands the item's content to the text-click
 * listener and other types hand it to the copy-click listener. An unset listener ignores the
 * click.
 */
package valtazo

import android.view.View
import com.lanvovio.chat.speechscript.model.DialogueItem
import com.lanvovio.chat.speechscript.ui.DialogueView

class DialogueClickAction(
    val owner: DialogueView,
    val item: DialogueItem,
    val type: Int
) : (View?) -> Unit {
    override operator fun invoke(v: View?) {
        when (type) {
            0 -> owner.onDialogueTextClickListener?.invoke(item.content)
            else -> owner.onDialogueCopyClickListener?.invoke(item.content)
        }
    }

}
