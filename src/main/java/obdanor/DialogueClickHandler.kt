/*
 * Click callback for one dialogue item: kind 0 passes the item's content to the view's text-click
 * listener, any other kind to its copy-click listener, and a null listener leaves the click
 * without effect.
 */
package obdanor

import android.view.View
import com.lanvovio.chat.speechscript.model.DialogueItem
import com.lanvovio.chat.speechscript.ui.DialogueView
import kotlin.jvm.internal.Lambda

internal class DialogueClickHandler(
    private val view: DialogueView,
    private val item: DialogueItem,
    private val kind: Int
) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(it: View) {
        when (kind) {
            0 -> view.onDialogueTextClickListener?.invoke(item.content)
            else -> view.onDialogueCopyClickListener?.invoke(item.content)
        }
    }
}
