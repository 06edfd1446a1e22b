/*
 * Runs one of three check-in actions on behalf of a detail fragment, picked by the mode fixed at
 * construction.
 */
package checkin.ui

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.member.checkin.activity.CheckInCashBackActivity
import kotlinx.coroutines.launch
import app.util.KeyboardLayoutUtils
import app.viewmodel.quotaDecrement
import app.viewmodel.recheckCheckIn

class CheckInActionLambda(
    val owner: CheckInDetailFragment,
    val mode: Int
) : () -> Any {
    /**
     * Mode 0 opens the cash-back screen. Mode 1 counts a watched rewarded ad. Any other mode shows
     * a rewarded ad or rechecks the check-in.
     */
    override fun invoke(): Any = when (mode) {
        0 -> {
            // When offline nothing opens and false is returned; otherwise the cash-back screen
            // starts and true is returned.
            if (!with(KeyboardLayoutUtils) { owner.checkNetworkAvailable() }) false
            else owner.startActivity(Intent(owner.requireContext(), CheckInCashBackActivity::class.java))
                .let { true }
        }
        1 -> {
            val viewModel = owner.viewModel
            // The launch returns at once, so Unit comes back before the decrement finishes, and
            // the work is cancelled along with the view model's scope.
            viewModel.viewModelScope.launch { viewModel.quotaDecrement() }
            Unit
        }
        else -> {
            if (!with(KeyboardLayoutUtils) { owner.checkNetworkAvailable() }) false
            else {
                val viewModel = owner.viewModel
                // With ads left, the loading dialog and ad appear only when the host is a
                // HomeActivity; any other host gets no ad, yet true is still returned.
                if (viewModel.adLeftCount > 0) {
                    val act = owner.activity
                    if (act is HomeActivity) {
                        act.showLoadingDialog()
                        // A rewarded ad watched to its end runs mode 1 and counts it.
                        act.showRewardedAd(
                            position = "check_in_recheck",
                            onAdFinished = { rewarded -> if (rewarded) CheckInActionLambda(owner, 1).invoke() }
                        )
                    }
                } else viewModel.userProfile?.let {
                    // With no ads left, the recheck runs only when a user profile is loaded; a
                    // null profile skips it silently.
                    viewModel.viewModelScope.launch { viewModel.recheckCheckIn(it) }
                }
                // True means the network check passed, not that an ad or recheck actually started.
                true
            }
        }
    }
}
