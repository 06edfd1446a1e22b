/*
 * Holds one pager page and its optional StyleAdapter. setExpanded toggles the adapter's expanded
 * flag, clears selectedStyle on collapse and redraws the whole list.
 */
package app.keyboard.chat

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentHostBinding

class StyleViewHolder(
    val owner: ProloguePagerAdapter,
    val binding: FragmentHostBinding,
    val pagePosition: Int
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    var adapter: StyleAdapter? = null

    fun setExpanded(expanded: Boolean) {
        // With no adapter attached, the call does nothing.
        val adapter = adapter ?: return
        adapter.expanded = expanded
        if (!expanded) {
            adapter.selectedStyle = null
        }
        adapter.notifyDataSetChanged()
    }
}
