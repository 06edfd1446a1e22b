/*
 * Gives every chat list row the same bottom gap, dp_12 read once as whole pixels when the
 * decoration is built.
 */
package app.chat.listener

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.R

/**
 * 聊天列表的条目间距：每条下方留出同样的空白
 */
class ItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.dp_12)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // RecyclerView zeroes outRect before this call, so the other sides stay 0.
        outRect.bottom = spacing
    }
}
