/*
 * No-argument callback: kind 0 calls the list view's free-get listener, any other kind calls its
 * subscribe listener, and a null listener is skipped.
 */
package obdanor

import com.lanvovio.chat.speechscript.ui.DialogueSearchListView
import kotlin.jvm.internal.Lambda

class FreeSubscribeAction(private val view: DialogueSearchListView, private val kind: Int) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> view.onFreeGetClickListener?.invoke()
            else -> view.onSubscribeClickListener?.invoke()
        }
    }
}
