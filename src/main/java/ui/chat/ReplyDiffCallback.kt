/*
 * Lets DiffUtil compare the adapter's current replies with a new list.
 */
package ui.chat

import androidx.recyclerview.widget.DiffUtil
import com.talrovan.input.imagechat.model.ImageChatReply

/**
 * 增量更新Diff Callback
 */
class ReplyDiffCallback(
    private val oldAdapter: ReplyAdapter,
    private val newList: List<ImageChatReply>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldAdapter.replies.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // This checks identity, not equality, so two equal replies held in different objects count
        // as different items.
        return oldAdapter.replies[oldPosition] === newList[newPosition]
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        // Equal contents let DiffUtil skip rebinding that row.
        return oldAdapter.replies[oldPosition] == newList[newPosition]
    }
}
