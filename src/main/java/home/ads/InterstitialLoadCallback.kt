/*
 * Handles interstitial load results for HomeActivity: on success it shows the ad with an
 * interstitial-mode AdInteractionHandler that gets finishOnClose as its dismissal flag; on failure
 * it clears adShowing and calls onAdDismissed itself when finishOnClose is set.
 */
package home.ads

import androidx.fragment.app.ZAJ
import com.talrovan.input.home.HomeActivity
import analytics.AnalyticsEvent
import ads.AdLoadListener
import ads.AdManager
import ads.AdPlacement

class InterstitialLoadCallback(
    val activity: HomeActivity,
    val position: String,
    val finishOnClose: Boolean,
) : AdLoadListener {

    override fun onAdLoaded(adUnit: AdPlacement) {
        ZAJ.v("position", position, AnalyticsEvent.AD_FULLSCREEN_LOAD_SUCCESS, AnalyticsEvent.AD_FULLSCREEN_LOAD_SUCCESS)
        // A loaded ad is still reported but not shown while the activity's adReady flag is false.
        if (activity.adReady.not()) return
        AdManager.getInstance().show(
            activity,
            activity.binding.root,
            adUnit,
            AdInteractionHandler(activity, position, finishOnClose),
        )
    }

    override fun onAdLoadFailed(adUnit: AdPlacement) {
        activity.adShowing = false
        if (finishOnClose) activity.onAdDismissed()
        ZAJ.v("position", position, AnalyticsEvent.AD_FULLSCREEN_LOAD_FAIL, AnalyticsEvent.AD_FULLSCREEN_LOAD_FAIL)
    }
}
