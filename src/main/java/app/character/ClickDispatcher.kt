package app.character

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.character.customize.model.CharacterHobby
import com.talrovan.input.character.customize.model.CharacterNature
import norvaren.CharacterListAdapter

/**
 * Clicks on character chips and character list rows. kind 1 toggles a hobby chip and kind 2 a
 * nature chip (three at most each); kinds 4 and 6 pass the row position to the callback; kind 5
 * selects a character card and moves the playing animation to it.
 */
class ClickDispatcher(
    private val kind: Int,
    private val target: Any,
    private val owner: Any,
    private val argument: Any?,
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val fragment = owner as HobbyPickerFragment
                if (toggle(fragment.selectedHobbies, argument as CharacterHobby, v, "最多选择3个喜好")) {
                    fragment.refreshSelectedHobbies()
                    fragment.populateAllHobbies()
                }
            }

            2 -> {
                val fragment = owner as CharacterNatureFragment
                if (toggle(fragment.selectedNatures, argument as CharacterNature, v, "最多选择3个性格")) {
                    fragment.updateEmptyState()
                    fragment.refreshFlexbox()
                }
            }

            5 -> {
                val position = (target as RecyclerView.ViewHolder).bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return
                val adapter = owner as CharacterListAdapter
                val previous = adapter.selectedPosition
                (argument as (Int) -> Unit).invoke(position)
                if (adapter.selectedPosition != previous) {
                    if (previous >= 0) adapter.notifyItemChanged(previous, "stop_animation")
                    adapter.notifyItemChanged(adapter.selectedPosition, "start_animation")
                }
            }

            else -> {
                val position = (target as RecyclerView.ViewHolder).bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) (argument as (Int) -> Unit).invoke(position)
            }
        }
    }

    // Adds or removes the item; returns false when a fourth item is refused.
    private fun <T> toggle(selected: MutableList<T>, item: T, v: View, limitText: String): Boolean {
        if (selected.contains(item)) {
            selected.remove(item)
        } else if (selected.size >= 3) {
            Toast.makeText(v.context, limitText, Toast.LENGTH_SHORT).show()
            return false
        } else {
            selected.add(item)
        }
        return true
    }
}
