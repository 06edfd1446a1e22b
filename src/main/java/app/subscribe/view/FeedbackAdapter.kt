/*
 * Lists VipFeedbackItem entries in a RecyclerView. onCreateViewHolder inflates a row, checks that
 * five child views exist and packs them into a ToolbarBinding on a FeedbackViewHolder.
 * onBindViewHolder then copies one item's icon and three strings into that binding. A row missing
 * any child fails when it is created, not when it is bound.
 */
package app.subscribe.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ToolbarBinding

class FeedbackAdapter(private val items: List<VipFeedbackItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558931, parent, false)
        // Holds the id being looked up, so the exception names the first absent child. If the
        // first three are found and the fourth is not, it reports 2131363742.
        var missingId = 2131362291
        val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362291)
        if (firstText != null) {
            missingId = 2131362369
            val firstImage = ViewBindings.findChildViewById<ImageView>(view, 2131362369)
            if (firstImage != null) {
                missingId = 2131362711
                val secondImage = ViewBindings.findChildViewById<ImageView>(view, 2131362711)
                if (secondImage != null) {
                    missingId = 2131363742
                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363742)
                    if (secondText != null) {
                        missingId = 2131364656
                        val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131364656)
                        if (thirdText != null) {
                            val binding = ToolbarBinding(
                                view as ConstraintLayout,
                                firstText,
                                firstImage,
                                secondImage,
                                secondText,
                                thirdText,
                                9
                            )
                            // The binding is assigned after construction, and onBindViewHolder
                            // reads it, so every holder must leave here with it set.
                            val viewHolder = FeedbackViewHolder(binding.root)
                            viewHolder.binding = binding
                            return viewHolder
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because every holder comes from onCreateViewHolder above; any other
        // holder type would throw ClassCastException.
        holder as FeedbackViewHolder
        // The position must be within items; getItemCount keeps RecyclerView inside that range.
        val item = items[position]
        (holder.binding.dividerView as ImageView).setImageResource(item.icon)
        (holder.binding.actionView as TextView).text = item.name
        (holder.binding.extraView as TextView).text = item.work
        (holder.binding.labelView as TextView).text = item.comment
    }
}
