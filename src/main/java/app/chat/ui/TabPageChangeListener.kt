/*
 * Restyles the tab row whenever the pager settles on a page. Position 0 selects the chat tab and
 * position 1 the useful-expressions tab. Each case calls the owner's alignIndicator and
 * styleInactive, and any other position is ignored.
 */
package app.chat.ui

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

class TabPageChangeListener(private val owner: HomeMultipleContentFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        when (position) {
            0 -> {
                // The casts throw if the binding's tab views are not TextViews.
                owner.alignIndicator(owner.homeMultipleContentFragmentBinding.chat as TextView)
                owner.styleInactive(owner.homeMultipleContentFragmentBinding.usefulExpressions as TextView)
            }
            1 -> {
                owner.alignIndicator(owner.homeMultipleContentFragmentBinding.usefulExpressions as TextView)
                owner.styleInactive(owner.homeMultipleContentFragmentBinding.chat as TextView)
            }
        }
    }

}
