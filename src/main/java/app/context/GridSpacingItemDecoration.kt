/*
 * Sets item offsets for a grid RecyclerView so every column gives up the same total horizontal
 * space. It puts edgeSpacing at the outer edges, spacing between neighbouring columns, and
 * topSpacing above every row except the first. The column comes from adapter position modulo
 * spanCount, so each item is assumed to fill one span.
 */
package app.context

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int, // 視為主要間距
    private val topSpacing: Int,
    private val edgeSpacing: Int = 0// 邊緣寬度
) : RecyclerView.ItemDecoration() {

    val reverseOrder: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // 計算平均間距 (Average Spacing)，確保所有 Column 寬度一致
        val totalSpace = spacing * (spanCount - 1) + edgeSpacing * 2
        // Example with spanCount 2, spacing 10 and edgeSpacing 0: the total is 10 and the average
        // is 5. Column 0 gets left 0 and right 5, and column 1 gets left 5 and right 0. That gives
        // a 10 px gap between columns and none at the edges.
        val avgSpacing = totalSpace * 1.0f / spanCount
        if (reverseOrder) {
            // 反向排列：由右側起算邊距
            outRect.right = (edgeSpacing + (spacing - avgSpacing) * column).roundToInt()
            outRect.left = (avgSpacing - outRect.right).roundToInt()
        } else {
            // 由左側起算邊距，剩餘部分給右側
            outRect.left = (edgeSpacing + (spacing - avgSpacing) * column).roundToInt()
            outRect.right = (avgSpacing - outRect.left).roundToInt()
        }

        // Top 間距只加在非第一排
        if (position >= spanCount) {
            outRect.top = topSpacing
        }
    }
}
