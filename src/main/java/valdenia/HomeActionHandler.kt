/*
 * Turns one callback type into three behaviours, chosen by the mode fixed at construction, and
 * casts the argument to the type that mode expects. A wrong argument type throws
 * ClassCastException. Mode 0 takes a Boolean and shows or dismisses the check-in guide dialog.
 * Mode 1 takes a CheckInState and restyles the guide tab, re-showing its fragment when needed. Any
 * other mode takes a Boolean: it may toast the reward time, then sets activity.pendingFlag and
 * schedules updateRewardDialog for the next resume.
 */
package valdenia

import app.ad.prefs.AdPrefs
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.context.AppContext
import checkin.ui.CheckInDetailFragment
import checkin.ui.CheckInDialog
import checkin.ui.CheckInPayFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talrovan.input.R
import com.talrovan.input.home.HomeActivity
import app.banner.model.CheckInState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class HomeActionHandler(
    private val activity: HomeActivity,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val isReached = p1 as Boolean
                val fragment =
                    activity.supportFragmentManager.findFragmentByTag("CheckInGuideDialog")
                if (isReached) {
                    // Looking the dialog up by tag first keeps repeated true values from stacking
                    // a second guide dialog.
                    if (fragment == null) {
                        CheckInDialog().show(
                            activity.supportFragmentManager,
                            "CheckInGuideDialog"
                        )
                    }
                } else {
                    // The type check also covers the null case, so false with no dialog showing
                    // does nothing.
                    if (fragment is DialogFragment) fragment.dismiss()
                }
            }
            1 -> {
                val state = p1 as CheckInState
                // Only the two check-in states count, so any other state, such as MEMBER, gets the
                // normal icon and title.
                val isCheckIn = state == CheckInState.CHECK_IN_PAY || state == CheckInState.CHECK_IN_DETAIL
                val menuItem = (activity.binding.bottomNavigationView as BottomNavigationView).menu.findItem(R.id.action_guide)
                menuItem.setIcon(if (isCheckIn) R.drawable.ic_tab_check_in else R.drawable.ic_tab_check_in_normal)
                menuItem.setTitle(if (isCheckIn) R.string.menu_check_in else R.string.menu_normal)

                // The fragment is only swapped when the guide tab is the one selected; otherwise
                // only the icon and title change.
                if ((activity.binding.bottomNavigationView as BottomNavigationView).selectedItemId == R.id.action_guide) {
                    val currentFragment = activity.getVisibleFragment()
                    // Re-select the tab when the shown fragment no longer matches the state
                    if ((currentFragment is CheckInPayFragment && state != CheckInState.CHECK_IN_PAY) ||
                        (currentFragment is CheckInDetailFragment && state != CheckInState.CHECK_IN_DETAIL)
                    ) {
                        // Index 4 is the same index NavItemSelectListener shows for the guide tab
                        // in check-in states, so the activity picks the fragment for the new
                        // state.
                        activity.showFragmentSafely(4)
                    }
                }
            }
            else -> {
                val isRequest = p1 as Boolean
                if (!activity.isFinishing) {
                    if (isRequest) {
                        // Reward time is configured in minutes
                        val rewardTime =
                            AdPrefs.getAdConfig().incentiveAd.rewardTime.toFloat()
                        Toast.makeText(
                            activity, AppContext.getFormattedString(
                                R.string.delay_show_ad_title,
                                if (Math.round(rewardTime) - rewardTime == 0f) {
                                    rewardTime
                                        .toInt().toString()
                                } else rewardTime.toString()
                            ), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Set before launching so updateRewardDialog acts on the next resume. Every call
                // launches a collector that runs once, on the next resume.
                activity.pendingFlag = true
                activity.lifecycleScope.launch {
                    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        updateRewardDialog(activity, isRequest)
                        // Cancelling the outer job also stops repeatOnLifecycle; without it the
                        // update would run again on every later resume.
                        this@launch.cancel()
                    }
                }
            }
        }
    }
}
