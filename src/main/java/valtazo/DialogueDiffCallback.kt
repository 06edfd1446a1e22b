/*
 * Reports no two dialogues as the same item or as having the same content, so DiffUtil treats
 * every row of a new list as removed and reinserted.
 */
package valtazo

import androidx.recyclerview.widget.DiffUtil
import com.lanvovio.chat.speechscript.model.Dialogue

class DialogueDiffCallback : DiffUtil.ItemCallback<Dialogue>() {
    override fun areItemsTheSame(oldItem: Dialogue, newItem: Dialogue): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Dialogue, newItem: Dialogue): Boolean {
        return false
    }
}
