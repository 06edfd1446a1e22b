/*
 * Handles taps on the retain popup's buttons, branching on the action code fixed at construction.
 * Code 0 reports a pay-click event tagged with the product's billing cycle, then hands the
 * dialog's exit product to its pay flow; nothing happens when no product is bound. Any other code
 * reports a rewarded-ad load start and runs a dialog callback first. It then asks the ad loader
 * for a rewarded ad, passing a callback bundle built from the dialog, its activity and its root
 * view.
 */
package app.retain

import android.view.View
import ad.AdManager
import ad.AdPlacement
import analytics.AnalyticsEvent
import callback.FragmentCallback
import kotlin.jvm.internal.Ref
import payment.IncentiveAdLoadCallback
import payment.SubscriptionManager
import tracking.Analytics as AnalyticsReporter

/**
 * 挽留弹窗按钮点击监听器。
 *
 * @param action 按钮动作类型：0=支付，其他=看激励广告
 */
class RetainClickListener(private val dialog: RetainPopupDialog, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // 支付
            0 -> {
                dialog.exitProduct?.let { product ->
                    AnalyticsReporter.report(AnalyticsEvent.PAY_CLICK_UMENG.apply {
                        setParams(
                            mapOf(
                                "source" to "retain_popups",
                                "type" to SubscriptionManager.cycleOfProduct(product)
                            )
                        )
                    })

                    dialog.clickPay(product)
                }
            }
            // 看广告
            else -> {
                // requireContext and requireActivity throw IllegalStateException when the dialog
                // is not attached, so this branch works only while the dialog is shown.
                val context = dialog.requireContext()
                val activity = dialog.requireActivity()
                val container = dialog.binding.root
                val onStartLoad = RetainDialogCallback(dialog, 1)
                // A fresh holder, starting false, is made on each click and shared with the load
                // callback, so state recorded during one load never carries into the next.
                val rewarded = Ref.BooleanRef()
                AnalyticsReporter.report(AnalyticsEvent.REWARDED_AD_START_LOAD.apply {
                    setParams(mapOf("position" to "multi_pay"))
                })
                // This runs before loadRewardedAd is called, so it always precedes any load result
                // delivered to the callbacks.
                onStartLoad.invoke()
                val adLoader = AdManager.getLoader()
                val placement = AdPlacement.DOMESTIC_APP_OPEN
                adLoader.loadRewardedAd(
                    context,
                    IncentiveAdLoadCallback(
                        RetainDialogCallback(dialog, 2),
                        activity,
                        container,
                        FragmentCallback(dialog, 1),
                        rewarded,
                        RetainDialogCallback(dialog, 3)
                    )
                )
            }
        }
    }
}
