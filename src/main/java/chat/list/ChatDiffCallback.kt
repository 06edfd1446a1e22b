/*
 * Lets DiffUtil compare the adapter's current chatList with a new list, matching rows by
 * ChatMessage id, then comparing whole items with equals.
 */
package chat.list

import androidx.recyclerview.widget.DiffUtil
import chat.model.ChatMessage

class ChatDiffCallback(
    val oldAdapter: ChatAdapter, val newList: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldAdapter.chatList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Items in both lists must be ChatMessage, or the casts throw.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = (oldAdapter.chatList[oldItemPosition] as ChatMessage).id == (newList[newItemPosition] as ChatMessage).id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldAdapter.chatList[oldItemPosition] == newList[newItemPosition]
}
