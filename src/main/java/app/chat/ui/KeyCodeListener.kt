package app.chat.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Theme list spacing: the fragment's padding above and beside each item. */
class KeyCodeListener(private val fragment: HomeThemeFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(fragment.padding, fragment.padding, fragment.padding, 0)
    }
}
