package valtazo

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Insets of the dialogue list: start and end on every item, spacing between items. */
class SpacingItemDecoration(private val start: Int, private val spacing: Int, private val end: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = start
        outRect.right = end
        outRect.top = if (parent.getChildAdapterPosition(view) > 0) spacing else 0
    }
}
