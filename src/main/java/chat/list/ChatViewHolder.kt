/*
 * Base holder for chat rows: each row's root gets a ClickListener built from the adapter, and
 * subclasses supply bind for a position.
 */
package chat.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.ClickListener

abstract class ChatViewHolder(adapter: ChatAdapter, itemView: ConstraintLayout) :
    RecyclerView.ViewHolder(itemView) {

    init {
        itemView.setOnClickListener(ClickListener(adapter, 15))
    }

    abstract fun bind(position: Int)

    companion object {
        @JvmField
        val viewType: Int = 0
    }
}
