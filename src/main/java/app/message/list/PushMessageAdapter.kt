/*
 * Feeds paged PushMessage items into RecyclerView rows. DIFF tells PagingDataAdapter which rows it
 * can keep across page loads, onCreateViewHolder inflates item_push_message, and onBindViewHolder
 * copies a message's title, time and content into the holder's text views.
 */
package app.message.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.talrovan.input.R
import com.tools.pay.entity.PushMessage

/** The message center's rows: title, time and text; a tap opens the message. */
class PushMessageAdapter(val onItemClick: ((PushMessage) -> Any?)?) :
    PagingDataAdapter<PushMessage, MessageViewHolder>(DIFF) {

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<PushMessage>() {
            // Rows match by id, so a message whose fields change keeps its row and is only bound
            // again.
            override fun areItemsTheSame(oldItem: PushMessage, newItem: PushMessage) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PushMessage, newItem: PushMessage) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        MessageViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_push_message, parent, false))

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet; the row is then left as
        // it is until the item arrives.
        val message = getItem(position) ?: return
        holder.titleText.text = message.title
        holder.timeText.text = message.createTime
        holder.contentText.text = message.content
    }
}
