/*
 * Base holder for chat rows: each subclass gets a whole-row click listener at construction and
 * fills its views from a position in bindItem.
 */
package app.chat.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import app.chat.ui.ClickActionListener

abstract class ChatViewHolder(adapter: ChatAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    init {
        // The listener is set before any subclass constructor runs, so subclasses can add their
        // own view listeners afterward.
        this.itemView.setOnClickListener(ClickActionListener(adapter, 15))
    }

    companion object {
        const val INITIAL_POSITION = 0
    }

    abstract fun bindItem(position: Int)
}
