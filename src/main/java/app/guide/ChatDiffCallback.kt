/*
 * Compares the chat guide's current items with a new chat list for DiffUtil. Because the old side
 * is read from guideView.items, the diff must run before that list is replaced.
 */
package app.guide

import androidx.recyclerview.widget.DiffUtil
import com.talrovan.input.guide.ChatGuideView

class ChatDiffCallback(
    val guideView: ChatGuideView,
    val newChats: List<ChatItem2>
) : DiffUtil.Callback() {
    override fun getOldListSize() = guideView.items.size
    override fun getNewListSize() = newChats.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity, not equality: an equal but distinct instance counts as a different item and is
        // shown as a removal plus an insertion.
        return guideView.items[oldItemPosition] === newChats[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Any two welcome items count as unchanged, common messages are compared with ==, and
        // mixed types are never the same.
        return when (val old = guideView.items[oldItemPosition]) {
            is WelcomeChatItem -> when (newChats[newItemPosition]) {
                is WelcomeChatItem -> true
                else -> false
            }

            is CommonChatContent -> when (val new = newChats[newItemPosition]) {
                is CommonChatContent -> old == new
                else -> false
            }

            else -> false
        }
    }
}
