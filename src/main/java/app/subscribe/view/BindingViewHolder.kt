/*
 * Holds an ImageChatPopupBinding and uses its root as the item view.
 */
package app.subscribe.view

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageChatPopupBinding

class BindingViewHolder(val binding: ImageChatPopupBinding) :
    RecyclerView.ViewHolder(binding.root)
