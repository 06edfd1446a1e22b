/*
 * Shows candidate replies in a RecyclerView, backed by the mutable replies list.
 * onCreateViewHolder inflates the item layout, looks up three required child views and wraps them
 * in a binding held by a ReplyViewHolder. onBindViewHolder fills that binding from the reply at
 * the position and adds a tone label when the reply has one. ReplyDiffCallback reads replies as
 * its old list.
 */
package ui.chat

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.context.AppContext
import app.databinding.ItemIntimacyBinding
import app.parcel.Model
import app.result.Utils
import com.talrovan.input.R
import com.talrovan.input.imagechat.model.ImageChatReply

/**
 * 候选回复适配器
 */
class ReplyAdapter(
    val onReplyClick: ((ImageChatReply) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * ReplyDiffCallback reads this as the old list, and rows are read by position, so it must
     * match what the adapter last notified.
     */
    val replies = ArrayList<ImageChatReply>()

    override fun getItemCount(): Int = replies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = Utils.inflateView(parent, R.layout.item_image_chat_reply, parent, false)
        // id tracks the view being looked up, so the exception below names the first required view
        // that is missing.
        var id = 2131362300
        val replyText = ViewBindings.findChildViewById<TextView>(view, 2131362300)
        if (replyText != null) {
            id = 2131362319
            val copyButton = ViewBindings.findChildViewById<ImageView>(view, 2131362319)
            if (copyButton != null) {
                id = 2131364241
                val toneLabel = ViewBindings.findChildViewById<TextView>(view, 2131364241)
                if (toneLabel != null) {
                    val binding = ItemIntimacyBinding(view as ConstraintLayout, replyText, copyButton, toneLabel, 0)
                    return ReplyViewHolder(this, binding)
                }
            }
        }
        // Reached only when one of the three lookups returns null, meaning the inflated layout
        // lacks that child.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val replyHolder = holder as ReplyViewHolder
        // The holder was built with this adapter, so this reads this adapter's own list.
        val reply = replyHolder.adapter.replies[position]
        replyHolder.binding.apply {
            if (reply.label.isNotEmpty()) {
                // 1. 设置语气标签：按唯一标签匹配语气，未匹配时使用 CONCERN
                val model = Model.entries.firstOrNull {
                    // A tone matches only with exactly one label equal to the reply's; a tone with
                    // two labels never matches, and an unmatched reply falls back to CONCERN.
                    it.labels.size == 1 && it.labels.first() == reply.label
                } ?: Model.CONCERN

                toneLabel.visibility = View.VISIBLE
                toneLabel.setText(model.text)
                toneLabel.setTextColor(AppContext.getColor(model.textColor))
                (toneLabel.background?.mutate() as? GradientDrawable)?.setColor(AppContext.getColor(model.backgroundColor))

                // 2. 设置回复内容
                replyText.text = reply.reply

                // 3. 设置复制按钮可见性
                copyButton.visibility = if (reply.reply.isNotBlank()) View.VISIBLE else View.GONE
            } else {
                // Without a label, the copy button stays hidden even when the reply text is
                // non-blank.
                toneLabel.visibility = View.GONE
                replyText.text = reply.reply
                copyButton.visibility = View.GONE
            }
        }
    }
}
