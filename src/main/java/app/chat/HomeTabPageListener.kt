/*
 * Keeps the chat and useful-expressions tab labels in step with the pager: page 0 selects chat and
 * deselects useful expressions, and page 1 does the reverse.
 */
package app.chat

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

class HomeTabPageListener(private val homeFragment: TrackSink) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Any position other than 0 or 1 leaves both tabs unchanged.
        when (position) {
            0 -> {
                homeFragment.selectTab(homeFragment.homeMultipleContentFragmentBinding.chat)
                homeFragment.deselectTab(homeFragment.homeMultipleContentFragmentBinding.usefulExpressions as TextView)
            }
            1 -> {
                homeFragment.selectTab(homeFragment.homeMultipleContentFragmentBinding.usefulExpressions as TextView)
                homeFragment.deselectTab(homeFragment.homeMultipleContentFragmentBinding.chat)
            }
        }
    }
}
