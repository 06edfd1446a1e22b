/*
 * Turns one callback type into three no-argument actions, chosen by the mode fixed at
 * construction. Mode 0 shows a loading dialog and requests the rewarded ad, passing a mode-2
 * runner and a mode-2 HomeActionHandler as its callbacks. Mode 1 clears the pending rewarded
 * dialog. Any other mode toasts a failure message if the activity is still alive, then schedules a
 * non-rewarded dialog update for the next resume.
 */
package valdenia

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talrovan.input.home.HomeActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class HomeTaskRunner(
    private val activity: HomeActivity,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                activity.showLoadingDialog()
                activity.showRewardedAd("RewardedAD_state_popups", HomeTaskRunner(activity, 2), HomeActionHandler(activity, 2))
            }
            1 -> {
                activity.pendingRewardedAd = null
            }
            else -> {
                if (!activity.isFinishing) {
                    Toast.makeText(activity.applicationContext, "视频加载失败，请重试", Toast.LENGTH_SHORT)
                        .show()
                }
                // The flag must be set before the update runs, or updateRewardDialog skips its
                // whole body; false selects the non-rewarded texts.
                activity.pendingFlag = true
                activity.lifecycleScope.launch {
                    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        updateRewardDialog(activity, false)
                        this@launch.cancel()
                    }
                }
            }
        }
    }
}
