/*
 * The holder for the trailing sentinel row. It binds no data, and a click anywhere on it is routed
 * through a ClickDispatcher to the onClick supplied by CharacterListAdapter.
 */
package norvaren

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.character.ClickDispatcher

class SentinelViewHolder(owner: CharacterListAdapter, view: View, onClick: (Int) -> Unit) :
    RecyclerView.ViewHolder(view) {
    init {
        itemView.setOnClickListener(
            ClickDispatcher(
                4,
                this,
                owner,
                onClick
            )
        )
    }


    companion object {
        const val defaultIndex = 0
    }
}
