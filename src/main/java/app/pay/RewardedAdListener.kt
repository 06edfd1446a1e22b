/*
 * Records an AnalyticsEvent2 event for click, reward, close, show and show failure; skip and
 * complete are only logged. Every override calls super first. Only onAdClosed reaches the caller,
 * passing the flag's value at that moment.
 */
package app.pay

import android.util.Log
import analytics.AnalyticsEvent2
import androidx.fragment.app.ZAJ
import app.ads.AdListener
import app.ads.AdUnit
import kotlin.jvm.internal.Ref

/**
 * Shares one reward flag with RewardAdLoader through a Ref, so the value set in onRewardEarned
 * is the one onClose later reports.
 */
class RewardedAdListener(
    private val onCloseCallback: ((rewarded: Boolean) -> Unit)?,
    private val rewarded: Ref.BooleanRef,
) : AdListener {

    override fun onAdClicked(adUnit: AdUnit) {
        super.onAdClicked(adUnit)
        val event = AnalyticsEvent2.REWARDED_AD_CLICK
        ZAJ.v("position", "multi_pay", event, event)
        Log.d("PayUtil", "on ad click")
    }

    /**
     * Skipping leaves the flag untouched; only onRewardEarned changes it.
     */
    override fun onVideoSkipped(adUnit: AdUnit) {
        super.onVideoSkipped(adUnit)
        Log.d("PayUtil", "on video skip")
    }

    override fun onRewardEarned(adUnit: AdUnit) {
        super.onRewardEarned(adUnit)
        // If close arrives without this firing, onCloseCallback gets whatever the flag held, which
        // is false for a new BooleanRef.
        rewarded.element = true
        Log.d("PayUtil", "on rewarded complete")
        val event = AnalyticsEvent2.REWARDED_AD_REWARDED
        ZAJ.v("position", "multi_pay", event, event)
    }

    override fun onVideoComplete(adUnit: AdUnit) {
        super.onVideoComplete(adUnit)
        Log.d("PayUtil", "on video complete")
    }

    override fun onAdClosed(adUnit: AdUnit) {
        super.onAdClosed(adUnit)
        val event = AnalyticsEvent2.REWARDED_AD_CLOSE
        ZAJ.v("position", "multi_pay", event, event)
        Log.d("PayUtil", "on ad close")
        onCloseCallback?.invoke(rewarded.element)
    }

    override fun onAdShowFailed(adUnit: AdUnit) {
        super.onAdShowFailed(adUnit)
        val event = AnalyticsEvent2.REWARDED_AD_SHOW_FAIL
        ZAJ.v("position", "multi_pay", event, event)
        // A show failure does not call onCloseCallback, so a caller waiting on close gets no
        // outcome in that case.
        Log.d("PayUtil", "on ad failed")
    }

    override fun onAdShown(adUnit: AdUnit) {
        super.onAdShown(adUnit)
        val event = AnalyticsEvent2.REWARDED_AD_SHOW
        ZAJ.v("position", "multi_pay", event, event)
        Log.d("PayUtil", "on ad show")
    }
}
