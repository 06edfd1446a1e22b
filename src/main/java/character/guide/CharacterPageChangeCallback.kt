/*
 * Keeps the setup screen's controls in step with the ViewPager2 page the user lands on. On each
 * selection it reads the binding and fromLogin flag from the activity, then sets visibility and
 * enabled state for that page. On the last page it also posts true to the view model's last-page
 * LiveData.
 */
package character.guide

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.character.ui2.CharacterPagerAdapter
import com.talrovan.input.character.setting.CharacterSettingActivity

class CharacterPageChangeCallback(
    private val activity: CharacterSettingActivity,
    private val adapter: CharacterPagerAdapter
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Scroll state and offset callbacks only pass through to the base class; all work happens on
     * selection.
     */
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The three controls are disabled first, so each case only enables what its page allows;
        // for example, page 1 ends with actionView and valueView on and detailView off.
        activity.characterSettingActivityBinding.run {
            actionView.isEnabled = false
            valueView.isEnabled = false
            detailView.isEnabled = false
            when (position) {
                0 -> {
                    if (activity.fromLogin) {
                        iconView.visibility = View.VISIBLE
                    } else {
                        iconView.visibility = View.GONE
                    }
                    actionView.isEnabled = true
                }

                1 -> {
                    iconView.visibility = View.VISIBLE
                    if (activity.fromLogin) {
                        labelView.visibility = View.GONE
                    } else {
                        labelView.visibility = View.VISIBLE
                    }
                    actionView.isEnabled = true
                    valueView.isEnabled = true
                }

                2 -> {
                    if (activity.fromLogin) {
                        iconView.visibility = View.GONE
                    } else {
                        iconView.visibility = View.VISIBLE
                    }
                    if (activity.fromLogin) {
                        labelView.visibility = View.GONE
                    } else {
                        labelView.visibility = View.VISIBLE
                    }
                    actionView.isEnabled = true
                    valueView.isEnabled = true
                    detailView.isEnabled = true
                }

                // Page 3 hides both views and, through the reset above, leaves all three controls
                // disabled; any other position changes no visibility at all.
                3 -> {
                    iconView.visibility = View.GONE
                    labelView.visibility = View.GONE
                }

                else -> {}
            }
            // Compared against the adapter's count, so with four pages this fires at position 3;
            // postValue delivers the value to observers on the main thread.
            if (position == adapter.itemCount - 1) {
                activity.viewModel._lastPageLive.postValue(true)
            }
        }
    }

}
