/*
 * Sets per-item spacing for a ProductPayFragment's product list, with one layout for large screens
 * and another otherwise; items is used only for its size, to find the last position.
 */
package app.subscribe.ui

import android.graphics.Rect
import android.view.View
import com.talrovan.input.R

import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(val host: ProductPayFragment<*>, val items: List<*>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view being removed can report NO_POSITION (-1); with an empty items list that equals
        // items.size - 1 and counts as last.
        val position = parent.getChildAdapterPosition(view)
        val ctx = host

        // Every item gets dp_24 on both sides, and every item but the first gets a dp_16 top gap,
        // stacking items vertically.
        if (ctx.isLargeScreen) {
            val screenEdge = ctx.resources.getDimensionPixelOffset(R.dimen.dp_24)
            outRect.left = screenEdge
            outRect.right = screenEdge
            if (position != 0) {
                val verticalGap = ctx.resources.getDimensionPixelOffset(R.dimen.dp_16)
                outRect.top = verticalGap
            }
        } else {
            // Items get dp_12 sides, the first widens its left and the last its right to dp_24; a
            // single item gets dp_24 on both sides.
            val horizontalGap = ctx.resources.getDimensionPixelOffset(R.dimen.dp_12)
            outRect.left = horizontalGap
            outRect.right = horizontalGap
            val edge = ctx.resources.getDimensionPixelOffset(R.dimen.dp_24)
            if (position == 0) {
                outRect.left = edge
            }
            if (position == items.size - 1) {
                outRect.right = edge
            }
        }
    }
}
