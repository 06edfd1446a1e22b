/*
 * Shows a list of drawable resources as images, each resolved through StringResolver.getDrawable
 * from the Int at its position. Every item's image view is resized to the fixed itemWidth and
 * itemHeight passed to the constructor.
 */
package app.subscribe.view

import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ImageItemBinding
import app.context.AppContext as StringResolver

class ImageListAdapter(
    private val comments: List<Int>,
    private val itemWidth: Int,
    private val itemHeight: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131558530, parent, false)
        // The layout must contain this image view; without it, creation fails with the exception
        // below instead of returning a half-built holder.
        val comment = ViewBindings.findChildViewById<ImageView>(view, 2131362291)
        if (comment == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362291))
        }
        return ImageViewHolder(ImageItemBinding(view as ConstraintLayout, comment, 1))
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageViewHolder).apply {
            // Applied on every bind, so every recycled holder ends up at the same fixed pixel size
            // whatever it showed before.
            image.updateLayoutParams {
                width = itemWidth
                height = itemHeight
            }
            image.setImageDrawable(StringResolver.getDrawable(comments[position]))
        }
    }

}
