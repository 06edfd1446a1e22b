/*
 * Switches between two tabs. Index 0 moves the indicator to chat and shows page 0; any other index
 * moves it to usefulExpressions and shows page 1. Each switch restyles the other tab as inactive.
 */
package app.chat.ui

import android.view.View

class TabClickListener(
    val owner: HomeMultipleContentFragment,
    val tabIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (tabIndex) {
            0 -> {
                owner.alignIndicator(owner.homeMultipleContentFragmentBinding.chat)
                owner.styleInactive(owner.homeMultipleContentFragmentBinding.usefulExpressions)
                // Passing false jumps straight to the page without a smooth-scroll animation.
                owner.homeMultipleContentFragmentBinding.pager.setCurrentItem(0, false)
            }

            else -> {
                owner.alignIndicator(owner.homeMultipleContentFragmentBinding.usefulExpressions)
                owner.styleInactive(owner.homeMultipleContentFragmentBinding.chat)
                owner.homeMultipleContentFragmentBinding.pager.setCurrentItem(1, false)
            }
        }
    }
}
