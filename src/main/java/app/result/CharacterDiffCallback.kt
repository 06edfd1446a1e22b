/*
 * Treats two characters as the same item when their ids match, and as unchanged only when the
 * whole objects are equal.
 */
package app.result

import androidx.recyclerview.widget.DiffUtil
import com.lanvovio.chat.user.model.CustomizedCharacter

class CharacterDiffCallback : DiffUtil.ItemCallback<CustomizedCharacter>() {

    override fun areItemsTheSame(old: CustomizedCharacter, new: CustomizedCharacter): Boolean =
        old.id == new.id

    override fun areContentsTheSame(old: CustomizedCharacter, new: CustomizedCharacter): Boolean =
        old == new
}
