package store

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.chat.characters.model.CharacterDetail
import norvaren.CharacterListAdapter

/**
 * Drag to reorder the characters of the character page's grid; the trailing "create" item neither
 * moves nor takes a place. The new order is what the page saves.
 */
class SkinItemTouchHelperCallback : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder.itemViewType == 1) return 0
        val drag = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(drag, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (target.itemViewType == 1) return false
        val adapter = recyclerView.adapter as CharacterListAdapter
        val list = adapter.differ.currentList.filterIsInstance<CharacterDetail>().toMutableList()
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from !in list.indices || to !in list.indices) return false
        list.add(to, list.removeAt(from))
        adapter.submitList(list)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
