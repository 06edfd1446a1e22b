package app.chat.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.R

/** Spacing of the image chat plan grid: half of dp_12 around each item of [recyclerView]. */
class HobbyClickListener(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    private val half = recyclerView.resources.getDimensionPixelSize(R.dimen.dp_12) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(half, half, half, half)
    }
}
