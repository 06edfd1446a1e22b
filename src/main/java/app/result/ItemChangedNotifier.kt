/*
 * Redraws one row of the history list at the position fixed at construction, and returns null when
 * the list has no adapter attached.
 */
package app.result

import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity

class ItemChangedNotifier(
    private val activity: CharacterCustomizeHistoryActivity,
    private val position: Int
) {
    fun notifyItemChanged(): Unit? {
        return (activity.binding.contentView as RecyclerView).adapter?.notifyItemChanged(position)
    }
}
