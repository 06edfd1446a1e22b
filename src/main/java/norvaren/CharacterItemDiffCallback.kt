/*
 * The diff callback used by CharacterListAdapter. Rows match by id and count as unchanged when
 * name and recommend are equal, so changes to other fields cause no rebind.
 */
package norvaren

import androidx.recyclerview.widget.DiffUtil
import com.lanvovio.chat.characters.model.CharacterDetail

class CharacterItemDiffCallback : DiffUtil.ItemCallback<CharacterDetail>() {
    override fun areItemsTheSame(oldItem: CharacterDetail, newItem: CharacterDetail): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CharacterDetail, newItem: CharacterDetail): Boolean =
        (oldItem.name == newItem.name) && (oldItem.recommend == newItem.recommend)
}
