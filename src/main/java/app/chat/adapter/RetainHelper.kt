package app.chat.adapter

import android.view.View

/**
 * The fixed tip row at the head of the mentor chat; its text comes from the layout.
 */
class RetainHelper(adapter: ChatAdapter, view: View) : ChatViewHolder(adapter, view) {
    override fun bindItem(position: Int) {
    }
}
