/*
 * A row holder with no views of its own. A click on the whole row goes to onFooterClick through a
 * ClickDispatcher, together with the owning CharacterAdapter.
 */
package norvaren

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.character.ClickDispatcher

class SecondaryViewHolder(
    owner: CharacterAdapter,
    view: View,
    onFooterClick: OnFooterClickLambda
) : RecyclerView.ViewHolder(view) {
    init {
        itemView.setOnClickListener(ClickDispatcher(6, this, owner, onFooterClick))
    }

    companion object {
        /**
         * Default position
         */
        const val defaultIndex = 0
    }
}
