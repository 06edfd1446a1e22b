/*
 * Treats two details as the same item when their ids match, and as unchanged when their content
 * matches. No other field is compared, so a change anywhere else does not rebind the row.
 */
package lorvenia

import androidx.recyclerview.widget.DiffUtil
import com.lanvovio.chat.commonphrases.model.PhrasesDetail

class PhraseDetailDiffCallback : DiffUtil.ItemCallback<PhrasesDetail>() {

    override fun areItemsTheSame(oldItem: PhrasesDetail, newItem: PhrasesDetail): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PhrasesDetail, newItem: PhrasesDetail): Boolean {
        return oldItem.content == newItem.content
    }
}
