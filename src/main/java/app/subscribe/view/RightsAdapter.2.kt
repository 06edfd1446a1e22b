/*
 * Shows RightsItem entries as rows. onCreateViewHolder inflates a row, requires its title TextView
 * and icon ImageView, and wraps them in an ImageChatPopupBinding inside a BindingViewHolder.
 * onBindViewHolder sets the title and loads the icon drawable through the app context.
 */
package app.subscribe.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ImageChatPopupBinding
import model.RightsItem
import app.context.AppContext as StringResolver

class RightsAdapter(private val rights: List<RightsItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131559068, parent, false)
        // Tracks the child id currently being checked, so the exception names whichever one is
        // absent first.
        var missingId = 2131364043
        val titleView = ViewBindings.findChildViewById<TextView>(view, 2131364043)
        if (titleView != null) {
            missingId = 2131364044
            val iconView = ViewBindings.findChildViewById<ImageView>(view, 2131364044)
            if (iconView != null) {
                val binding = ImageChatPopupBinding(view as ConstraintLayout, titleView, iconView, 10)
                return BindingViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int = rights.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder
        // Skips binding for a position past the end of the list instead of throwing
        // IndexOutOfBoundsException.
        if (position >= rights.size) {
            return
        }

        val item = rights[position]
        holder.binding.textView.text = item.title

        // The drawable is resolved from item.iconRes through StringResolver rather than through
        // the view's own context.
        holder.binding.iconView.setImageDrawable(StringResolver.getDrawable(item.iconRes))
    }
}
