package vip.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a list: spacing before the first and after the last item, vertical between items
 * (along the list's direction).
 */
class SpacingItemDecoration(private val spacing: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.VERTICAL
        val before = if (position == 0) spacing else vertical
        val after = if (position == last) spacing else 0
        if (horizontal) {
            outRect.left = before
            outRect.right = after
        } else {
            outRect.top = before
            outRect.bottom = after
        }
    }
}
