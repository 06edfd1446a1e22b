/*
 * Holds a message row's title, time and content views, looked up once when the holder is built;
 * the !! fails if the row layout lacks one of them. Taps on the row go to a ClickDispatcher of
 * kind 19, which is given the adapter and this holder.
 */
package app.message.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.helper.ClickDispatcher
import com.talrovan.input.R

/** A message row; a tap goes to the adapter's onItemClick. */
class MessageViewHolder(adapter: PushMessageAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleText: TextView = itemView.findViewById<TextView>(R.id.message_title)!!
    val timeText: TextView = itemView.findViewById<TextView>(R.id.message_time)!!
    val contentText: TextView = itemView.findViewById<TextView>(R.id.message_content)!!

    init {
        itemView.setOnClickListener(ClickDispatcher(19, adapter, this))
    }
}
