/*
 * Backs the reply RecyclerView: each row shows one ImageChatCharacterReply's reply text, and a tap
 * hands that element to the click handler, which ReplyListBinder sets up with type 2.
 */
package app.imagechat2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.ime.ui.widget.imagechat.ImageChatCharacterReply
import app.ui.binding.CharacterCustomizeHomeBinding

class CharacterReplyAdapter(
    private val data: List<*>,
    private val onItemClickListener: ImageChatEventHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CharacterReplyViewHolder(
            CharacterCustomizeHomeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).apply {
            binding.root.setOnClickListener {
                // Read at click time, not when the holder is made, because holders are reused
                // across positions; NO_POSITION appears while the row is being removed or re-laid
                // out.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener(data[position])
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CharacterReplyViewHolder
        // A null element fails at !! and an element that is not a reply fails at cast.
        holder.binding.contentView.text = ImageChatCharacterReply::class.java.cast(data[position])!!.reply
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
