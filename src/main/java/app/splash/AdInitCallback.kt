/*
 * Acts as the callback run once the ad service finishes initializing, and chooses between loading
 * a splash ad and moving straight to the next screen.
 */
package app.splash

import android.util.Log
import analytics.AnalyticsEvent
import androidx.fragment.app.ZAJ
import app.network.NetworkUtils
import app.session.UserSession
import com.talrovan.input.splash.SplashActivity

class AdInitCallback(
    private val showAd: Boolean,
    private val activity: SplashActivity,
    private val delayMillis: Long,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            Log.d("SplashActivity", "ad service init success")

            // All three conditions must hold for an ad: a VIP user, a false showAd flag or no
            // connection each skips the ad.
            if (!UserSession.isVip() && showAd && NetworkUtils.hasInternetConnection()) {
                activity.loadSplashAd(delayMillis)
            } else {
                activity.launchNextScreen()
            }
        } else {
            Log.d("SplashActivity", "ad service init fails")
            ZAJ.v(
                "message",
                "首次启动广告SDK没有初始化",
                AnalyticsEvent.AD_OPENSCREEN_DENY_LOSED,
                AnalyticsEvent.AD_OPENSCREEN_DENY_LOSED,
            )
            activity.launchNextScreen()
        }
    }
}
