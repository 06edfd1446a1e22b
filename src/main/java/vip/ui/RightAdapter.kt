/*
 * Lists RightTextItem entries as an icon beside a text. It builds an ImageTextBinding for each row
 * by finding its two child views, then fills them per position.
 */
package vip.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.databinding.ImageTextBinding
import app.context.AppContext
import ui.items.RightTextItem

class RightAdapter(val rights: List<RightTextItem>) : RecyclerView.Adapter<RightViewHolder>() {
    override fun getItemCount(): Int {
        return rights.size
    }

    override fun onBindViewHolder(
        holder: RightViewHolder,
        position: Int
    ) {
        // A position at or past the list's end leaves the row unchanged instead of throwing.
        if (position < rights.size) {
            val item: RightTextItem = rights[position]
            val titleView: TextView  = holder.binding.titleView
            val iconView: ImageView = holder.binding.iconView
            titleView.text = item.rightContent
            // The item's position field is passed to AppContext.getDrawable as the icon to show.
            iconView.setImageDrawable(AppContext.getDrawable(item.position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RightViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131559025, parent, false)
        // missingId is set to each id before its lookup, so a missing title or icon view is named
        // in the exception.
        var missingId = 2131363939
        val titleView: TextView? = ViewBindings.findChildViewById(view, 2131363939)
        if (titleView != null) {
            missingId = 2131363940
            val iconView: ImageView? = ViewBindings.findChildViewById(view, 2131363940)
            if (iconView != null) {
                // The root must be a ConstraintLayout or the cast throws.
                val binding = ImageTextBinding(view as ConstraintLayout, titleView, iconView, 10)
                return RightViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
