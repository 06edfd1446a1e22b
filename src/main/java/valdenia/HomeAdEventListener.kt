/*
 * Forwards ad events for the home screen in one of two modes, fixed by the constructor used. In
 * mode 0, a rewarded ad, target is a (Boolean) -> Unit and rewarded starts false, becomes true in
 * onRewardEarned, and is passed to that function on close. In mode 1, a fullscreen ad, target is
 * the HomeActivity and rewarded carries restartOnClose. Showing the ad updates the stored
 * interstitial count and show time, and each ending event clears interstitialAdLoading and may
 * refresh the pay state.
 */
package valdenia

import analytics.AnalyticsEvent2
import android.util.Log
import androidx.fragment.app.ZAJ
import app.ad.prefs.AdPrefs
import app.ads.AdListener
import app.ads.AdUnit
import com.talrovan.input.home.HomeActivity

class HomeAdEventListener private constructor(
    val mode: Int,
    val position: String,
    val target: Any,
    var rewarded: Boolean = false,
) : AdListener {

    // mode == 0: 激励广告
    constructor(position: String, callback: (Boolean) -> Unit) : this(0, position, callback)

    // mode == 1: 全屏广告
    constructor(activity: HomeActivity, position: String, restartOnClose: Boolean) : this(1, position, activity, restartOnClose)

    /**
     * Mode 0 only reports the show with its position, while mode 1 also updates the interstitial
     * prefs.
     */
    override fun onAdShown(ad: AdUnit) {
        when (mode) {
            0 -> {
                ZAJ.v("position", position, AnalyticsEvent2.REWARDED_AD_SHOW, AnalyticsEvent2.REWARDED_AD_SHOW)
                Log.d("HomeActivity", "on ad show")
            }
            else -> {
                Log.d("HomeActivity", "on ad show")
                ZAJ.v("position", position, AnalyticsEvent2.AD_FULLSCREEN_SHOW, AnalyticsEvent2.AD_FULLSCREEN_SHOW)
                // A shown fullscreen ad stamps the current time and stores the count minus one. A
                // stored 3 becomes 2, and an absent key reads as 10 and is saved as 9.
                AdPrefs.setInterstitialAdLatestShowTime(System.currentTimeMillis())
                AdPrefs.setInterstitialAdNumber(AdPrefs.getPrefs().getInt("interstitial_ad_number", 10) - 1)
            }
        }
    }

    override fun onAdShowFailed(ad: AdUnit) {
        when (mode) {
            0 -> {
                ZAJ.v("position", position, AnalyticsEvent2.REWARDED_AD_SHOW_FAIL, AnalyticsEvent2.REWARDED_AD_SHOW_FAIL)
                Log.d("HomeActivity", "on ad failed")
            }
            else -> {
                Log.d("HomeActivity", "on ad failed")
                ZAJ.v("position", position, AnalyticsEvent2.AD_FULLSCREEN_SHOW_FAIL, AnalyticsEvent2.AD_FULLSCREEN_SHOW_FAIL)
                val activity = target as HomeActivity
                activity.interstitialAdLoading = false
                // In mode 1 this flag is the restartOnClose value from the constructor, not an
                // earned reward, because mode 1 never sets it.
                if (rewarded) {
                    activity.refreshPayState()
                }
            }
        }
    }

    override fun onAdClicked(ad: AdUnit) {
        when (mode) {
            0 -> {
                ZAJ.v("position", position, AnalyticsEvent2.REWARDED_AD_CLICK, AnalyticsEvent2.REWARDED_AD_CLICK)
                Log.d("HomeActivity", "on ad click")
            }
            else -> {
                ZAJ.v("position", position, AnalyticsEvent2.AD_FULLSCREEN_CLICK, AnalyticsEvent2.AD_FULLSCREEN_CLICK)
                Log.d("HomeActivity", "on ad click")
            }
        }
    }

    override fun onAdClosed(ad: AdUnit) {
        when (mode) {
            0 -> {
                ZAJ.v("position", position, AnalyticsEvent2.REWARDED_AD_CLOSE, AnalyticsEvent2.REWARDED_AD_CLOSE)
                Log.d("HomeActivity", "on ad close")
                // If the ad closes before onRewardEarned fires, the callback receives false.
                @Suppress("UNCHECKED_CAST")
                (target as (Boolean) -> Unit).invoke(rewarded)
            }
            else -> {
                Log.d("HomeActivity", "on ad close")
                ZAJ.v("position", position, AnalyticsEvent2.AD_FULLSCREEN_CLOSE, AnalyticsEvent2.AD_FULLSCREEN_CLOSE)
                val activity = target as HomeActivity
                activity.interstitialAdLoading = false
                if (rewarded) {
                    activity.refreshPayState()
                }
            }
        }
    }

    override fun onVideoComplete(ad: AdUnit) {
        when (mode) {
            0 -> Log.d("HomeActivity", "on video complete")
            else -> {
                Log.d("HomeActivity", "on video complete")
                val activity = target as HomeActivity
                // Show failure, video complete, video skip and close each clear
                // interstitialAdLoading. If the SDK reports both complete and close,
                // refreshPayState runs on each of them while the flag is set.
                activity.interstitialAdLoading = false
                if (rewarded) {
                    activity.refreshPayState()
                }
            }
        }
    }

    override fun onVideoSkipped(ad: AdUnit) {
        when (mode) {
            0 -> Log.d("HomeActivity", "on video skip")
            else -> {
                Log.d("HomeActivity", "on video skip")
                val activity = target as HomeActivity
                activity.interstitialAdLoading = false
                if (rewarded) {
                    activity.refreshPayState()
                }
            }
        }
    }

    override fun onRewardEarned(ad: AdUnit) {
        when (mode) {
            0 -> {
                // Only mode 0 records the reward, and the flag is read when the ad later closes.
                rewarded = true
                Log.d("HomeActivity", "on rewarded complete")
                ZAJ.v("position", position, AnalyticsEvent2.REWARDED_AD_REWARDED, AnalyticsEvent2.REWARDED_AD_REWARDED)
            }
            else -> Log.d("HomeActivity", "on video complete")
        }
    }
}
