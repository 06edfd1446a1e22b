/*
 * Handles clicks on the retain popup's buttons: action 0 tracks a pay click and starts payment for
 * the dialog's exit product, and any other action tracks a rewarded ad load and asks the ad
 * manager to load one with the dialog's views and callbacks.
 */
package app.course.dialog

import android.view.View

import app.ads.AdManagerProvider
import analytics.AnalyticsEvent2
import app.callbacks.UiCallback
import app.pay.PayUtil
import app.pay.RewardAdLoader
import tracking.Analytics

import kotlin.jvm.internal.Ref

class RetainClickListener(val owner: RetainPopupDialog, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Only 0 is matched exactly, so every other value, such as the 1 the dialog passes, takes
        // the rewarded ad path.
        when (action) {
            0 -> handlePayClick()
            else -> handleRewardAdClick()
        }
    }

    private fun handlePayClick() {
        // With no exit product, nothing is tracked and no payment starts.
        owner.getExitProduct()?.let {
            val event = AnalyticsEvent2.PAY_CLICK_UMENG
            event.setParams(
                mapOf(
                    "source" to "retain_popups",
                    "type" to PayUtil.businessTypeOf(it)
                )
            )
            Analytics.track(event)
            owner.clickPay(it)
        }

    }

    private fun handleRewardAdClick() {
        val context = owner.requireContext()
        val activity = owner.requireActivity()
        val container = owner.binding.rootLayout
        val startAction = PayDialogAction(owner, 1)
        val adAction = PayDialogAction(owner, 2)
        val closeAction = PayDialogAction(owner, 3)
        val rewardCallback: (Boolean) -> Unit = { UiCallback(owner, 29).invoke(it) }
        val rewarded = Ref.BooleanRef()
        val event = AnalyticsEvent2.REWARDED_AD_START_LOAD
        event.setParams(mapOf("position" to "multi_pay"))
        Analytics.track(event)
        // This runs before the load is requested, so the start action fires even if loading later
        // fails.
        startAction.invoke()
        AdManagerProvider.getInstance().loadRewardVideoAd(
            context,
            RewardAdLoader(adAction, activity, container, rewardCallback, rewarded, closeAction)
        )
    }
}
