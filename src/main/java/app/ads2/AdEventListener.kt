/*
 * Routes ad callbacks to one of two screens, chosen by kind. When kind is 0, the target is a
 * MemberSettingsFragment showing an in-feed ad. Any other kind means the target is a
 * SplashActivity showing a splash ad. In-feed events are only logged and passed to ZAJ.v with
 * position "my". Splash events go to Analytics, and several of them end the splash by calling
 * launchNextScreen. Because target is held as Any and cast on use, kind and target must match.
 */
package app.ads2

import android.util.Log
import android.view.View
import androidx.fragment.app.ZAJ
import com.talrovan.input.splash.SplashActivity
import app.ads.AdListener
import app.ads.AdManagerProvider
import app.ads.AdUnit
import tracking.Analytics
import analytics.AnalyticsEvent.AD_INFORMATION_FLOW_CLICK
import analytics.AnalyticsEvent.AD_INFORMATION_FLOW_SHOW
import analytics.AnalyticsEvent.AD_INFORMATION_FLOW_SHOW_FAIL
import analytics.AnalyticsEvent.AD_OPENSCREEN_SHOW_FAIL
import analytics.AnalyticsEvent.AD_OPENSCREEN_AD_CLICK
import analytics.AnalyticsEvent.AD_OPENSCREEN_SHOW

/**
 * A nonzero kind with a target that is not a SplashActivity makes the splash branches throw
 * ClassCastException.
 */
class AdEventListener(@JvmField val target: Any, @JvmField val kind: Int) : AdListener {
    /**
     * Skipping the splash video moves straight on to the next screen, while in-feed ads ignore
     * skips.
     */
    override fun onVideoSkipped(adUnit: AdUnit) {
        if (kind == 0) return
        Log.d("SplashActivity", "on video skip")
        val activity = target as SplashActivity
        activity.launchNextScreen()
    }

    override fun onRewardEarned(adUnit: AdUnit) {
        if (kind == 0) return
        Log.d("SplashActivity", "on video complete")
        val activity = target as SplashActivity
        activity.launchNextScreen()
    }

    override fun onAdClicked(adUnit: AdUnit) {
        when (kind) {
            //我的页广告被点击
            0 -> {
                Log.d("HomeMineFragment", "onAdClick: " + adUnit)
                val analyticsEvent = AD_INFORMATION_FLOW_CLICK
                ZAJ.v("position", "my", analyticsEvent, analyticsEvent)
            }

            //开屏广告被点击
            else -> {
                Log.d("SplashActivity", "on ad click")
                Analytics.track(AD_OPENSCREEN_AD_CLICK)
            }
        }
    }

    /**
     * Unlike skip or reward, completion only logs here, so navigation is left to the other
     * callbacks.
     */
    override fun onVideoComplete(adUnit: AdUnit) {
        if (kind == 0) return
        Log.d("SplashActivity", "on video complete")
    }

    override fun onAdShowFailed(adUnit: AdUnit) {
        when (kind) {
            //我的页广告展示失败
            0 -> {
                Log.d("HomeMineFragment", "onAdShowFailed: " + adUnit)
                val analyticsEvent = AD_INFORMATION_FLOW_SHOW_FAIL
                ZAJ.v("position", "my", analyticsEvent, analyticsEvent)
            }

            //开屏广告展示失败
            else -> {
                // The next screen is launched before tracking, so a failed splash ad still lets
                // the user leave the splash screen.
                Log.d("SplashActivity", "on ad failed")
                val activity = target as SplashActivity
                activity.launchNextScreen()
                val analyticsEvent = AD_OPENSCREEN_SHOW_FAIL
                // Failure details come from the shared AdManagerProvider instance, not from
                // adUnit. orEmpty replaces a null message, and the error code is sent as text.
                analyticsEvent.addParams(
                    mapOf(
                        "message" to AdManagerProvider.getInstance().errorMessage.orEmpty(),
                        "error_code" to AdManagerProvider.getInstance().errorCode.toString()
                    )
                )
                Analytics.track(analyticsEvent)
            }
        }
    }

    override fun onAdClosed(adUnit: AdUnit) {
        when (kind) {
            //我的页广告关闭
            0 -> {
                // Closing the in-feed ad sets its container to GONE, so the container no longer
                // takes layout space.
                val adContainer = MemberSettingsFragment.bindingOf(target as MemberSettingsFragment).adContainer
                adContainer.visibility = View.GONE
            }

            //开屏广告关闭
            else -> {
                Log.d("SplashActivity", "on ad close")
                val activity = target as SplashActivity
                activity.launchNextScreen()
            }
        }
    }

    override fun onAdShown(adUnit: AdUnit) {
        when (kind) {
            //我的页广告展示
            0 -> {
                Log.d("HomeMineFragment", "onAdShow: " + adUnit)
                val analyticsEvent = AD_INFORMATION_FLOW_SHOW
                ZAJ.v("position", "my", analyticsEvent, analyticsEvent)
            }

            //开屏广告展示
            else -> {
                Log.d("SplashActivity", "on ad show")
                Analytics.track(AD_OPENSCREEN_SHOW)
            }
        }
    }
}
