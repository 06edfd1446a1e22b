/*
 * Turns a click on a character row into a call to the adapter's edit handler (type 0) or purchase
 * handler (any other type), passing the character and its position.
 */
package app.result

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickListener(
    private val holder: CharacterViewHolder,
    private val adapter: CustomizedCharacterAdapter,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The position is read at click time; NO_POSITION means the row is being removed
                // or not yet laid out, so the click is dropped, as it is for a null item or an
                // unset handler.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    adapter.peek(position)?.let { character ->
                        adapter.editHandler?.invoke(character, position)
                    }
                }
            }
            else -> {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    adapter.peek(position)?.let { character ->
                        adapter.purchaseHandler?.invoke(character, position)
                    }
                }
            }
        }
    }
}
