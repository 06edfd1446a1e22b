/*
 * Adjusts the inherited member-benefits layout for a product list. It zeroes the start and end
 * margins of the playlist and sets margins on the time label, header and empty view from dimension
 * resources. The playlist is then laid out as a horizontal row with a spacing decoration, and the
 * product adapter is a SimpleProductAdapter.
 */
package app.subscribe.ui

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import vip.ui.SimpleProductAdapter
import vip.ui.SpacingItemDecoration

class ProductListFragment : MemberBenefitsFragment() {
    override fun initView() {
        super.initView()
        viewBinding.productContent.apply {
            // Each view is only adjusted when its layout params have the expected type
            val playlistParams = playlist.layoutParams
            if (playlistParams is ViewGroup.MarginLayoutParams) {
                playlistParams.marginStart = 0
                playlistParams.marginEnd = 0
                // Assigning the params back is what makes the view pick up the changed margins and
                // lay itself out again.
                playlist.layoutParams = playlistParams
            }
            val timeLabelParams = timeLabel.layoutParams
            if (timeLabelParams is ViewGroup.MarginLayoutParams) {
                timeLabelParams.topMargin = resources.getDimensionPixelSize(2131166598)
                timeLabel.layoutParams = timeLabelParams
            }
            val headerParams = header.layoutParams
            if (headerParams is ConstraintLayout.LayoutParams) {
                // The gone margins take effect only when the view this one is constrained to is
                // GONE, so the header moves up only in that case.
                headerParams.goneTopMargin = resources.getDimensionPixelSize(2131166598)
                headerParams.goneEndMargin = resources.getDimensionPixelSize(2131166509)
                headerParams.marginStart = resources.getDimensionPixelSize(2131166509)
                header.layoutParams = headerParams
            }
            val dividerParams = empty.layoutParams
            if (dividerParams is ConstraintLayout.LayoutParams) {
                // The same gone-margin dimensions as the header are used here, but on the start
                // side instead of the end side.
                dividerParams.goneTopMargin = resources.getDimensionPixelSize(2131166598)
                dividerParams.goneStartMargin = resources.getDimensionPixelSize(2131166509)
                dividerParams.marginEnd = resources.getDimensionPixelSize(2131166509)
                empty.layoutParams = dividerParams
            }
        }
    }

    override fun setRecyclerViewLayoutManager() {
        // The base setup runs first, and its layout manager is then replaced with a horizontal one
        // in non-reversed order.
        super.setRecyclerViewLayoutManager()
        viewBinding.productContent.playlist.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // The horizontal gap between items and the vertical value both come from dimension
            // resources.
            addItemDecoration(
                SpacingItemDecoration(
                    spacing = resources.getDimensionPixelSize(2131166509),
                    vertical = resources.getDimensionPixelSize(2131165455)
                )
            )
        }
    }

    override fun createSubAdapter(): SubBaseProductAdapter {
        return SimpleProductAdapter(requireContext())
    }
}
