package app.imagechat.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.R

/**
 * Spacing for the horizontal tone chips: side margins at both ends and a fixed gap between
 * neighbours.
 */
class SpacingDecoration(view: RecyclerView) : RecyclerView.ItemDecoration() {

    private val edgeMargin = view.resources.getDimensionPixelOffset(R.dimen.df_space_m)

    private val itemSpacing = view.resources.getDimensionPixelOffset(R.dimen.df_space_xs)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (index == 0) edgeMargin else itemSpacing
        outRect.right = if (index == last) edgeMargin else itemSpacing
    }
}
