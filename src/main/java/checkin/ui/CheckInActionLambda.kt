package checkin.ui

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.member.checkin.activity.CheckInCashBackActivity
import kotlinx.coroutines.launch
import dispatch.IoDispatcher
import util.checkNetworkAvailable
import app.viewmodel.RecheckCheckIn
import app.viewmodel.ResetLoadingStateTask

class CheckInActionLambda(
    val owner: CheckInDetailFragment,
    val mode: Int
) : () -> Any {
    /**
     * Mode 0 opens the cash-back screen. Mode 1 resets the loading state on the IO dispatcher. Any
     * other mode shows a rewarded ad or rechecks the check-in.
     */
    override fun invoke(): Any = when (mode) {
        0 -> {
            // When offline, returns false and does not navigate.
            if (!owner.checkNetworkAvailable()) false
            else owner.startActivity(Intent(owner.requireContext(), CheckInCashBackActivity::class.java))
                .let { true }
        }

        1 -> {
            val state = CheckInDetailFragment.INITIAL_STATE
            val viewModel = owner.viewModel
            viewModel.viewModelScope.launch(IoDispatcher, block = ResetLoadingStateTask(viewModel, null))
            Unit
        }

        else -> {
            if (!owner.checkNetworkAvailable()) false
            else {
                val state = CheckInDetailFragment.INITIAL_STATE
                val viewModel = owner.viewModel
                // The ad is shown only when the host is a HomeActivity, but true is returned
                // either way. With no ads left, the recheck runs only if a user profile exists.
                if (viewModel.adLeftCount > 0) {
                    val act = owner.activity
                    if (act is HomeActivity) {
                        act.showLoadingDialog()
                        // When the ad closes, mode 1 runs and resets the loading state.
                        act.showRewardedAd(
                            onInterstitialClosed = CheckInActionLambda(owner, 1),
                            onFailure = DispatchLambda(owner, 4)
                        )
                    }
                } else viewModel.userProfile?.let {
                    viewModel.viewModelScope.launch(IoDispatcher, block = RecheckCheckIn(it, viewModel, null))
                }
                true
            }
        }
    }
}
