/*
 * Shows a fixed list of VipFeedbackItem entries, each as an icon, name, work line and comment.
 * onCreateViewHolder inflates the row layout and builds a CategoryTitleBinding by finding its
 * child views one by one. onBindViewHolder copies one item's fields into those views.
 */
package vip.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.databinding.CategoryTitleBinding

class FeedbackAdapter(val items: List<VipFeedbackItem>) : RecyclerView.Adapter<FeedbackViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: FeedbackViewHolder, position: Int
    ) {
        // The binding fields are cast to ImageView and TextView before the item's icon resource
        // and texts are set.
        val item: VipFeedbackItem = this.items[position]
        (holder.binding.iconView as ImageView).setImageResource(item.icon)
        (holder.binding.nameView as TextView).setText(item.name)
        (holder.binding.workView as TextView).setText(item.work)
        (holder.binding.commentView as TextView).setText(item.comment)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FeedbackViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558890, parent, false)
        // missingId is set to each id just before that id is looked up, so a null lookup makes the
        // exception name that view. For example, if the comment view is found but the next one is
        // not, the message names the second id.
        var missingId = 2131362285
        val commentView: TextView? = ViewBindings.findChildViewById(view, 2131362285)
        if (commentView != null) {
            missingId = 2131362362
            val imageView: ImageView? = ViewBindings.findChildViewById(view, 2131362362)
            if (imageView != null) {
                missingId = 2131362690
                val iconView: ImageView? = ViewBindings.findChildViewById(view, 2131362690)
                if (iconView != null) {
                    missingId = 2131363642
                    val nameView: TextView? = ViewBindings.findChildViewById(view, 2131363642)
                    if (nameView != null) {
                        missingId = 2131364540
                        val workView: TextView? = ViewBindings.findChildViewById(view, 2131364540)
                        if (workView != null) {
                            // The root must be a ConstraintLayout, or the cast throws
                            // ClassCastException.
                            val binding = CategoryTitleBinding(
                                view as ConstraintLayout,
                                commentView, imageView, iconView, nameView, workView, 10
                            )
                            return FeedbackViewHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
