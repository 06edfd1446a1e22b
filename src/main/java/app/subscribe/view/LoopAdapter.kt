/*
 * Feeds a RecyclerView an effectively endless strip of rows that repeat the given icon-and-text
 * pairs in order. getItemCount reports Int.MAX_VALUE, and onBindViewHolder maps each position back
 * into items with a modulo, so scrolling never reaches the end of the list.
 */
package app.subscribe.view

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ImageChatPopupBinding

class LoopAdapter(private val items: List<Pair<Int, CharSequence>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131558932, parent, false)
        // Updated before each lookup, so the exception reports which required child view was
        // missing.
        var missingId = 2131362306
        val text = ViewBindings.findChildViewById<TextView>(view, 2131362306)
        if (text != null) {
            missingId = 2131362711
            val icon = ViewBindings.findChildViewById<ImageView>(view, 2131362711)
            if (icon != null) {
                val binding = ImageChatPopupBinding(view as ConstraintLayout, text, icon, 8)
                return LoopViewHolder(binding.root).also {
                    it.binding = binding
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    // Endless list: positions wrap around the items
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as LoopViewHolder) {
            // items must not be empty, because a zero size makes the modulo throw
            // ArithmeticException; with three items, position 7 shows items[1].
            val item = items[position % items.size]
            holder.binding.run {
                // first is used as a drawable resource ID and second as the text shown beside it.
                icon.setImageResource(item.first)
                text.text = item.second
            }
        }
    }
}
