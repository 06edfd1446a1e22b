/*
 * Spaces grid candidate items. Every item gets half the spacing on each side, and items outside
 * the first row also get a full spacing above them. The first-row positions are worked out on the
 * first offset request from the layout manager's span sizes. Later requests reuse them.
 */
package app.ime.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.ime.R
import com.lanvovio.ime.ui.widget.keyboard.GridCandidatesView

/**
 * Item offsets for the grid candidates; the items of the first row get no top offset
 */
class GridCandidateItemDecoration(
    gridCandidatesView: GridCandidatesView
) : RecyclerView.ItemDecoration() {

    val spacing: Int
    val firstRowPositions: MutableList<Int>

    init {
        // Read from the candidates_height dimension as whole pixels.
        this.spacing = gridCandidatesView.getContext()
            .getResources()
            .getDimensionPixelOffset(R.dimen.candidates_height)
        this.firstRowPositions = ArrayList<Int>()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Filled only on the first call, and later calls reuse the cached positions.
        if (this.firstRowPositions.isEmpty()) {
            // The cast requires the RecyclerView to use a GridLayoutManager.
            val layoutManager: GridLayoutManager = parent.getLayoutManager() as GridLayoutManager
            val columns: Int = 4
            val spanSizeLookup: GridLayoutManager.SpanSizeLookup = layoutManager.getSpanSizeLookup()

            // Positions are collected until their spans fill one row
            var arrayIndex: Int = 0
            var spanSum: Int = 0
            // Example with 4 columns: spans 2, 1, 1 add positions 0, 1 and 2 and stop at a sum of
            // 4. Spans that are all 1 add positions 0 to 3. At most four positions are collected.
            while (arrayIndex < columns) {
                this.firstRowPositions.add(arrayIndex)
                spanSum += spanSizeLookup.getSpanSize(arrayIndex)
                if (spanSum >= columns) {
                    break
                }
                arrayIndex++
            }
        }

        val isFirstRow: Boolean = this.firstRowPositions.contains(parent.getChildAdapterPosition(view))
        if (!isFirstRow) {
            // With a spacing of 40 px, a later-row item gets 20 px on the left and right and 40 px
            // on top.
            val sideMargin: Int = this.spacing / 2
            outRect.set(sideMargin, this.spacing, sideMargin, 0)
        } else {
            val sideMargin: Int = this.spacing / 2
            outRect.set(sideMargin, 0, sideMargin, 0)
        }
    }
}
