/*
 * Compares the adapter's current items with a new list for DiffUtil. Rows match by id, and a
 * matched row is unchanged only when equals holds.
 */
package app.chat.adapter

import androidx.recyclerview.widget.DiffUtil

import app.chat.model.ChatListItem

class ChatDiffCallback(
    val adapter: ChatAdapter,
    val newList: List<ChatListItem>
) : DiffUtil.Callback() {
    override fun getNewListSize() = newList.size
    /**
     * The old list is read live from adapter.items, so it must stay unchanged until the diff has
     * been computed.
     */
    override fun getOldListSize() = adapter.items.size

    override fun areContentsTheSame(
        oldItemPosition: Int, newItemPosition: Int
    ) = adapter.items[oldItemPosition] == newList[newItemPosition]

    override fun areItemsTheSame(
        oldItemPosition: Int, newItemPosition: Int
    ) = adapter.items[oldItemPosition].id == newList[newItemPosition].id
}
