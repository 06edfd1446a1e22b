/*
 * Exposes the binding's comment image view as image, for ImageListAdapter to size and fill.
 */
package app.subscribe.view

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageItemBinding

class ImageViewHolder(binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val image = binding.comment
}
