/*
 * Tells a differ that two characters are the same row when their ids match, and that the row needs
 * no rebind when name and recommend also match. Changes to any other field are not detected.
 */
package norvaren

import androidx.recyclerview.widget.DiffUtil
import com.lanvovio.chat.characters.model.CharacterDetail

class CharacterDiffCallback : DiffUtil.ItemCallback<CharacterDetail>() {
    override fun areItemsTheSame(oldItem: CharacterDetail, newItem: CharacterDetail): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CharacterDetail, newItem: CharacterDetail): Boolean {
        return oldItem.name == newItem.name && oldItem.recommend == newItem.recommend
    }
}
