/*
 * Holds the inflated row binding so CharacterReplyAdapter can set its content text.
 */
package app.imagechat2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CharacterCustomizeHomeBinding

class CharacterReplyViewHolder(
    val binding: CharacterCustomizeHomeBinding
) : RecyclerView.ViewHolder(binding.root)
