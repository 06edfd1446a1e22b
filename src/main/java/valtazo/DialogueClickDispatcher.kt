/*
 * Routes a button press by kind: KIND_FREE invokes onFreeGetClickListener, and any other value
 * invokes onSubscribeClickListener. A null listener means the press does nothing.
 */
package valtazo

import com.lanvovio.chat.speechscript.ui.DialogueSearchListView

/** 点击分发：免费领取按钮 / 开通按钮 */
class DialogueClickDispatcher(private val view: DialogueSearchListView, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            KIND_FREE -> view.onFreeGetClickListener?.invoke()
            else -> view.onSubscribeClickListener?.invoke()
        }
    }

    companion object {
        const val KIND_FREE = 0
    }
}
