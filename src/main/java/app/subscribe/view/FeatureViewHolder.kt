/*
 * Wraps an ImageChatPopupBinding and colors its text view once, when the holder is created; later
 * rebinds keep that color.
 */
package app.subscribe.view

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageChatPopupBinding

class FeatureViewHolder(val binding: ImageChatPopupBinding, textColor: Int) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        binding.text.setTextColor(textColor)
    }
}
