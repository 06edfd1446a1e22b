package app.ime.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the candidates of the bar apart, the first one from the bar's start. */
class CandidateItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacing = (4 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(if (parent.getChildAdapterPosition(view) == 0) spacing * 2 else spacing, 0, spacing, 0)
    }
}
