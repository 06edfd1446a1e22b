/*
 * Maps bottom navigation items to fragment indices 0 to 4 through showFragmentSafely. The guide
 * tab depends on memberState: check-in states show fragment 4, while MEMBER logs a click event and
 * opens the member screen. The return value tells the navigation view whether to mark the item as
 * selected.
 */
package valdenia

import analytics.AnalyticsEvent
import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.talrovan.input.R
import com.talrovan.input.home.HomeActivity
import app.banner.model.CheckInState
import tracking.Analytics

class NavItemSelectListener(private val activity: HomeActivity) :
    NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_home -> activity.showFragmentSafely(0)
            R.id.action_chat -> activity.showFragmentSafely(1)
            R.id.action_im -> activity.showFragmentSafely(2)
            R.id.action_mine -> activity.showFragmentSafely(3)

            R.id.action_guide -> {
                // A null state is treated as MEMBER.
                when (activity.homeViewModel.memberState.value ?: CheckInState.MEMBER) {
                    CheckInState.CHECK_IN_DETAIL,
                    CheckInState.CHECK_IN_PAY -> activity.showFragmentSafely(4)
                    CheckInState.MEMBER -> {
                        Analytics.v(AnalyticsEvent.HOME_TAB_MEMBER_CLICK)
                        // Members tab opens a separate screen instead of selecting the tab
                        activity.openMemberActivity("VIP_tab", null, null)
                        // Returning false leaves the previously selected tab highlighted while the
                        // member screen opens.
                        return false
                    }
                }
            }
        }
        // Every other id, including ids not listed, is accepted as selected.
        return true
    }
}
