/*
 * Handles a click on a list row by switching on a number: one case reports a flavor's id and its
 * selection state to the adapter's listener, and the other resolves a prompt text for the clicked
 * holder's item and passes both to the adapter's callback.
 */
package androidx.navigation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.AskPromptViewHolder
import app.chat.model.AskPromptItem
import app.character.ui2.FlavorAdapter

/**
 * Click listener that carries an [index]; [actionId] selects the handler applied to [payload].
 */
class PHC(val index: Int, val actionId: Int, val payload: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            3 -> {
                with(payload as FlavorAdapter) {
                    // isSelect is the state before this click; nothing here changes the selection.
                    val isSelect = selectedIds.contains(details[index].id)
                    onItemClick?.invoke(isSelect, details[index].id)
                }
            }

            else -> {
                (payload as AskPromptViewHolder)
                    .also { holder ->
                        holder.getBindingAdapterPosition()
                            .takeIf { it != RecyclerView.NO_POSITION }
                            ?.also { pos ->
                                val adapter = holder.adapter
                                // Clicks during a layout change were dropped above by the
                                // NO_POSITION check, and items that are not AskPromptItem are
                                // ignored.
                                val item = adapter.items[pos]
                                if (item is AskPromptItem) {
                                    // index picks an entry of item.content, which must be a Number
                                    // used as a string resource id.
                                    adapter.onPromptClick?.invoke(
                                        item,
                                        v.resources.getString((item.content[index] as Number).toInt())
                                    )
                                }
                            }
                    }
            }
        }
    }
}
