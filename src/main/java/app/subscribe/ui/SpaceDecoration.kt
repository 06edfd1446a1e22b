/*
 * Spaces a pay page's list items vertically.
 */
package app.subscribe.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.R

/** A gap between the products of a pay page's list. */
class SpaceDecoration(private val fragment: BaseSubscribeFragment<*>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Items after the first get a 12dp top offset, so the gaps fall between items and not
        // above the list.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = fragment.resources.getDimensionPixelOffset(R.dimen.dp_12)
        }
    }
}
