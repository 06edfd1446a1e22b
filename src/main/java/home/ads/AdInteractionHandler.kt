/*
 * Routes fullscreen ad callbacks to one of two behaviours chosen by mode: 0 for a rewarded ad
 * whose target is a (Boolean) -> Unit, 1 for an interstitial whose target is the HomeActivity.
 * Every event logs, and most also record an analytics event tagged with the placement position. In
 * rewarded mode rewardEarned starts false and only onVideoComplete sets it, so the callback
 * invoked in onAdClosed learns whether the video finished. In interstitial mode rewardEarned is
 * fixed at construction and decides whether close, failure, skip or end continue through
 * activity.onAdDismissed after adShowing is cleared.
 */
package home.ads

import android.util.Log
import androidx.fragment.app.ZAJ
import app.config.AdPrefs
import com.talrovan.input.home.HomeActivity
import analytics.AnalyticsEvent
import ads.AdInteractionCallback
import ads.AdPlacement

/**
 * Private so that mode and target are only paired by the two secondary constructors; a mismatched
 * target would make the casts in the callbacks throw ClassCastException.
 */
class AdInteractionHandler private constructor(
    val mode: Int,
    val position: String,
    val target: Any,
) : AdInteractionCallback {
    /**
     * Mutable because rewarded mode sets it during playback; the closing callbacks read it.
     */
    var rewardEarned = false

    /** REWARDED mode - target is callback for dismiss. */
    constructor(position: String, target: (Boolean) -> Unit) : this(0, position, target)

    /** INTERSTITIAL mode - target is activity for post-ad logic. */
    constructor(activity: HomeActivity, position: String, rewardEarned: Boolean) : this(1, position, activity) {
        // In this mode the flag carries the caller's choice of whether ending the ad should
        // continue through onAdDismissed, not a reward outcome.
        this.rewardEarned = rewardEarned
    }

    override fun onAdShown(adUnit: AdPlacement) {
        when (mode) {
            0 -> {
                ZAJ.v("position", position, AnalyticsEvent.REWARDED_AD_SHOW, AnalyticsEvent.REWARDED_AD_SHOW)
                Log.d("HomeActivity", "on ad show")
            }
            else -> {
                Log.d("HomeActivity", "on ad show")
                ZAJ.v("position", position, AnalyticsEvent.AD_FULLSCREEN_SHOW, AnalyticsEvent.AD_FULLSCREEN_SHOW)
                AdPrefs.setInterstitialLatestShowTime(System.currentTimeMillis())
                // Writes one less than the stored interstitial count, reading 10 when the key is
                // absent, so the first show writes 9.
                AdPrefs.setInterstitialAdNumber(AdPrefs.prefs.getInt("interstitial_ad_number", 10) - 1)
                AdPrefs.setInterstitialAdNumber(AdPrefs.prefs.getInt("interstitial_ad_number", 10))
            }
        }
    }

    override fun onAdClosed(adUnit: AdPlacement) {
        when (mode) {
            0 -> {
                ZAJ.v("position", position, AnalyticsEvent.REWARDED_AD_CLOSE, AnalyticsEvent.REWARDED_AD_CLOSE)
                Log.d("HomeActivity", "on ad close")
                // The cast is unchecked because function parameter types are erased at runtime;
                // the callback receives true only if onVideoComplete ran before the close.
                @Suppress("UNCHECKED_CAST")
                (target as (Boolean) -> Unit).invoke(rewardEarned)
            }
            else -> {
                Log.d("HomeActivity", "on ad close")
                ZAJ.v("position", position, AnalyticsEvent.AD_FULLSCREEN_CLOSE, AnalyticsEvent.AD_FULLSCREEN_CLOSE)
                val activity = target as HomeActivity
                // The same reset and conditional dismissal repeat in the failure, skip and ended
                // callbacks.
                activity.adShowing = false
                if (rewardEarned) {
                    activity.onAdDismissed()
                }
            }
        }
    }

    override fun onAdClicked(adUnit: AdPlacement) {
        when (mode) {
            0 -> {
                ZAJ.v("position", position, AnalyticsEvent.REWARDED_AD_CLICK, AnalyticsEvent.REWARDED_AD_CLICK)
                Log.d("HomeActivity", "on ad click")
            }
            else -> {
                ZAJ.v("position", position, AnalyticsEvent.AD_FULLSCREEN_CLICK, AnalyticsEvent.AD_FULLSCREEN_CLICK)
                Log.d("HomeActivity", "on ad click")
            }
        }
    }

    override fun onVideoComplete(adUnit: AdPlacement) {
        when (mode) {
            0 -> {
                // Only rewarded mode records completion; interstitial mode just logs it and keeps
                // its constructor flag.
                rewardEarned = true
                Log.d("HomeActivity", "on rewarded complete")
                ZAJ.v("position", position, AnalyticsEvent.REWARDED_AD_REWARDED, AnalyticsEvent.REWARDED_AD_REWARDED)
            }
            else -> {
                Log.d("HomeActivity", "on video complete")
            }
        }
    }

    override fun onAdShowFailed(adUnit: AdPlacement) {
        when (mode) {
            0 -> {
                ZAJ.v("position", position, AnalyticsEvent.REWARDED_AD_SHOW_FAIL, AnalyticsEvent.REWARDED_AD_SHOW_FAIL)
                Log.d("HomeActivity", "on ad failed")
            }
            else -> {
                Log.d("HomeActivity", "on ad failed")
                ZAJ.v("position", position, AnalyticsEvent.AD_FULLSCREEN_SHOW_FAIL, AnalyticsEvent.AD_FULLSCREEN_SHOW_FAIL)
                val activity = target as HomeActivity
                activity.adShowing = false
                if (rewardEarned) {
                    activity.onAdDismissed()
                }
            }
        }
    }

    override fun onVideoSkipped(adUnit: AdPlacement) {
        when (mode) {
            // In rewarded mode skips and ends only log; the reward result reaches the caller
            // solely through onAdClosed.
            0 -> Log.d("HomeActivity", "on video skip")
            else -> {
                Log.d("HomeActivity", "on video skip")
                val activity = target as HomeActivity
                activity.adShowing = false
                if (rewardEarned) {
                    activity.onAdDismissed()
                }
            }
        }
    }

    override fun onVideoEnded(adUnit: AdPlacement) {
        when (mode) {
            0 -> Log.d("HomeActivity", "on video complete")
            else -> {
                Log.d("HomeActivity", "on video complete")
                val activity = target as HomeActivity
                activity.adShowing = false
                if (rewardEarned) {
                    activity.onAdDismissed()
                }
            }
        }
    }
}
