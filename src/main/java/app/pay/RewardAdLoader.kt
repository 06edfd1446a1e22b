/*
 * Handles the load result of a reward ad. On success it records a load event, runs onLoadSuccess
 * and shows the ad in container with a RewardedAdListener. That listener shares onClose and the
 * rewarded flag. On failure it records an event, runs onLoadFailed and shows nothing.
 */
package app.pay

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import analytics.AnalyticsEvent2
import androidx.fragment.app.ZAJ
import app.ads.AdLoadCallback
import app.ads.AdManagerProvider
import app.ads.AdUnit
import pelnomex.DomesticAdService
import kotlin.jvm.internal.Ref

class RewardAdLoader(
    private val onLoadSuccess: (() -> Unit)?,
    private val activity: Activity,
    private val container: ViewGroup,
    private val onClose: ((success: Boolean) -> Unit)?,
    private val rewarded: Ref.BooleanRef,
    private val onLoadFailed: (() -> Unit)?,
) : AdLoadCallback {
    override fun onAdLoaded(adUnit: AdUnit) {
        val event = AnalyticsEvent2.REWARDED_AD_LOAD_SUCCESS
        ZAJ.v("position", "multi_pay", event, event)
        // onLoadSuccess runs before showAd is called, so the caller hears of the load ahead of any
        // show or close events.
        onLoadSuccess?.invoke()
        val adsInstance: DomesticAdService = AdManagerProvider.getInstance()
        adsInstance.showAd(activity, container, adUnit, RewardedAdListener(onClose, rewarded))
    }

    override fun onAdLoadFailed(adUnit: AdUnit) {
        val event = AnalyticsEvent2.REWARDED_AD_LOAD_FAIL
        ZAJ.v("position", "multi_pay", event, event)
        onLoadFailed?.invoke()
        Log.d("PayUtil", "onAdLoadFailed ")
    }

}
