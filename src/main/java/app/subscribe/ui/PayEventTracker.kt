/*
 * Sets the grid item offsets from one 12dp dimension resource.
 */
package app.subscribe.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.R

/** The gaps of the two-column rights grid of the benefits page. */
class PayEventTracker(private val fragment: MemberBenefitsFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = fragment.resources.getDimensionPixelOffset(R.dimen.dp_12)
        // Positions 0 and 1 form the first row, so only later items get a top gap. The two half
        // gaps together make one full gap between the columns.
        if (parent.getChildAdapterPosition(view) >= 2) outRect.top = gap
        outRect.left = gap / 2
        outRect.right = gap / 2
    }
}
