/*
 * Spaces RecyclerView grid cells by the host activity's span count. Outer columns get edgeSpacing
 * on the outside and half of spacing toward their neighbours. The first row gets topSpacing,
 * middle rows get spacing below, and the last row gets the larger of bottomSpacing and topSpacing.
 */
package app.character.market

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CharacterGridItemDecoration(
    val gridHost: CharacterMarketBaseActivity,
    val spacing: Int,
    val edgeSpacing: Int,
    val topSpacing: Int,
    val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        // 处理水平间距
        if (gridHost.getSpanCount() == 1) {
            outRect.left = edgeSpacing
            outRect.right = edgeSpacing
        } else {
            // With 3 spans, position 4 has spanIndex 1, a middle column, so both sides get spacing
            // / 2.
            val spanIndex = position % gridHost.getSpanCount()

            if (spanIndex == 0) {
                outRect.left = edgeSpacing
                outRect.right = spacing / 2
            } else if (spanIndex == gridHost.getSpanCount() - 1) {
                outRect.left = spacing / 2
                outRect.right = edgeSpacing
            } else {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }

        // 处理垂直间距
        val totalRowCount = Math.ceil(state.itemCount.toDouble() / gridHost.getSpanCount()).toInt()
        // With 7 items and 3 spans, totalRowCount is 3, and position 6 is in row 3, the last row.
        val rowPosition = position / gridHost.getSpanCount() + 1

        // 第一行添加顶部间距，最后一行添加底部间距
        if (rowPosition == 1) {
            outRect.top = topSpacing
        } else {
            outRect.top = 0
        }

        if (rowPosition == totalRowCount) {
            outRect.bottom = Math.max(bottomSpacing, topSpacing)
        } else {
            outRect.bottom = spacing
        }
    }
}
