/*
 * Holds an ImageChatPopupBinding as a RecyclerView row.
 */
package app.imagechat2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageChatPopupBinding

class ImageChatViewHolder(
    val binding: ImageChatPopupBinding
) : RecyclerView.ViewHolder(binding.root)
