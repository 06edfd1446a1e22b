/*
 * Sets gaps around the reply list's items. Every item gets the same left and right margin. The
 * first item gets a larger top gap and the last a larger bottom gap, while inner edges get a small
 * gap on each side.
 */
package app.imagechat.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.R

class ImageChatSpacingDecoration(
    view: RecyclerView,
    private val owner: ImagePreviewFragment
) : RecyclerView.ItemDecoration() {

    private val firstItemTopMargin =
        view.resources.getDimensionPixelOffset(R.dimen.df_space_m)

    private val lastItemBottomMargin =
        view.resources.getDimensionPixelOffset(R.dimen.df_space_xl)

    private val itemSpacing =
        view.resources.getDimensionPixelOffset(R.dimen.df_space_xs)

    private val horizontalMargin =
        view.resources.getDimensionPixelOffset(R.dimen.df_space_m)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val index = parent.getChildAdapterPosition(view)
        // The last index comes from the fragment's reply adapter. With a single item, index 0 is
        // also the last, so it gets both the top and the bottom margin.
        val last = owner.replyAdapter.itemCount - 1

        // Neighbouring items each add itemSpacing to their shared edge, so they sit two
        // itemSpacing apart.
        outRect.top = if (index == 0) firstItemTopMargin else itemSpacing
        outRect.bottom = if (index == last) lastItemBottomMargin else itemSpacing
        outRect.left = horizontalMargin
        outRect.right = horizontalMargin
    }
}
