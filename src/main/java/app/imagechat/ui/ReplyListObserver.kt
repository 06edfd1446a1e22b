/*
 * The observer receives a reply list, diffs it against the adapter's current replies, replaces the
 * adapter's contents and dispatches the changes. It scrolls to the top before the update and again
 * in a posted call afterward.
 */
package app.imagechat.ui

import androidx.recyclerview.widget.DiffUtil
import ui.chat.ReplyDiffCallback
import com.talrovan.input.imagechat.model.ImageChatReply

class ReplyListObserver(private val fragment: ImagePreviewFragment) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val list = value as List<ImageChatReply>
        if (list.isNotEmpty()) fragment.binding.replyList.scrollToPosition(0)
        val adapter = fragment.replyAdapter
        // The diff is calculated before the clear, while the adapter still holds the old replies
        // for comparison.
        val diff = DiffUtil.calculateDiff(ReplyDiffCallback(adapter, list))
        adapter.replies.clear()
        adapter.replies.addAll(list)
        diff.dispatchUpdatesTo(adapter)
        // The posted scroll runs after the dispatched updates, so the list ends at position 0.
        fragment.binding.replyList.post {
            fragment.binding.replyList.scrollToPosition(0)
        }
    }
}
