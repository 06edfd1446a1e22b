/*
 * Handles the result of a rewarded ad load for one ad position. On success it logs a load event
 * tagged with the position and shows the ad, with a HomeAdEventListener that carries onAdShowed.
 * It then dismisses the loading dialog once the activity is resumed. On failure it dismisses the
 * dialog the same way, logs a failure event and calls onAdLoadFail. Both paths clear
 * activity.loadingDialog, so a later load starts without a stale dialog reference.
 */
package valdenia

import app.ads.AdLoadCallback
import app.ads.AdManagerProvider
import app.ads.AdUnit
import analytics.AnalyticsEvent2
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talrovan.input.home.HomeActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import tracking.Analytics
import app.util.KeyboardLayoutUtils

class RewardAdLoadCallback(
    private val activity: HomeActivity,
    private val position: String,
    private val onAdShowed: (Boolean) -> Unit,
    private val onAdLoadFail: () -> Unit
) : AdLoadCallback {

    override fun onAdLoaded(adUnit: AdUnit) {
        // The same event object gets its params set before each log, so the position is attached
        // every time.
        val event = AnalyticsEvent2.REWARDED_AD_LOAD_SUCCESS
        event.setParams(mapOf("position" to position))
        Analytics.v(event)

        AdManagerProvider.getInstance().showAd(
            activity,
            activity.binding.root,
            adUnit,
            HomeAdEventListener(position, onAdShowed)
        )

        // Dismiss the loading dialog once the activity is resumed
        activity.lifecycleScope.launch { activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.loadingDialog?.let {
                with(KeyboardLayoutUtils) { it.dismissDialogSafely(activity.supportFragmentManager) }
            }
            // The reference is cleared even when no dialog existed, so the resumed block always
            // leaves loadingDialog null.
            activity.loadingDialog = null
            // Cancelling the outer job ends repeatOnLifecycle, so the dismissal runs only once,
            // not on every resume.
            this@launch.cancel()
        } }
    }

    override fun onAdLoadFailed(adUnit: AdUnit) {
        // The same once-only resumed dismissal as in onAdLoaded, launched before the failure is
        // logged.
        activity.lifecycleScope.launch { activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.loadingDialog?.let {
                with(KeyboardLayoutUtils) { it.dismissDialogSafely(activity.supportFragmentManager) }
            }
            activity.loadingDialog = null
            this@launch.cancel()
        } }

        val event = AnalyticsEvent2.REWARDED_AD_LOAD_FAIL
        event.setParams(mapOf("position" to position))
        Analytics.v(event)

        Log.d("HomeActivity", "onAdLoadFailed ")
        onAdLoadFail.invoke()
    }
}
