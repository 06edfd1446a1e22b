/*
 * Keeps the row's ImageChatPopupBinding so RightsAdapter can set its text on bind.
 */
package app.subscribe.view

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageChatPopupBinding

class RightsViewHolder(val binding: ImageChatPopupBinding) :
    RecyclerView.ViewHolder(binding.root)
