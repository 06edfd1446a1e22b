/*
 * Routes clicks on a character card to the owning adapter's callbacks. Code 0 goes to onAddClick
 * and any other code goes to onCardClick, each with the item at the holder's current position.
 */
package app.character.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ClickListener(
    val holder: CharacterViewHolder,
    val owner: CharacterAdapterBase,
    val order: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (order) {
            0 -> {
                // 点击加号的监听
                val pos = holder.bindingAdapterPosition
                // NO_POSITION (-1) comes back while the holder is being removed or the list has
                // pending changes; skipping then avoids indexing details with -1.
                if (pos != RecyclerView.NO_POSITION) {
                    val item = owner.details[pos]
                    owner.onAddClick?.invoke(item)
                }
            }
            else -> {
                // 点击卡片整体的监听
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    val item = owner.details[pos]
                    owner.onCardClick?.invoke(item)
                }
            }
        }
    }
}
