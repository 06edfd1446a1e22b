/*
 * Receives the load result of a fullscreen ad for a home screen position, then either shows the ad
 * or gives up. On success while the activity is started, it shows the ad through AdManagerProvider
 * and passes restartOnClose to a mode 1 HomeAdEventListener, which then takes over clearing
 * interstitialAdLoading.
 */
package valdenia

import analytics.AnalyticsEvent2
import androidx.fragment.app.ZAJ
import app.ads.AdLoadCallback
import app.ads.AdManagerProvider
import app.ads.AdUnit
import com.talrovan.input.home.HomeActivity

/**
 * 全屏广告加载回调/展示。
 *
 * @param position 广告位置标识
 * @param restartOnClose 为 true 时，广告加载失败或结束后调用 [HomeActivity.refreshPayState]
 */
class HomeInterstitialListener(
    val activity: HomeActivity,
    val position: String,
    val restartOnClose: Boolean,
) : AdLoadCallback {
    override fun onAdLoaded(ad: AdUnit) {
        ZAJ.v("position", position, AnalyticsEvent2.AD_FULLSCREEN_LOAD_SUCCESS, AnalyticsEvent2.AD_FULLSCREEN_LOAD_SUCCESS)
        // A load that finishes after the activity has stopped is dropped, ending the loading state
        // just as a failure does.
        if (!activity.isStarted) {
            activity.interstitialAdLoading = false
            if (restartOnClose) {
                activity.refreshPayState()
            }
            return
        }
        AdManagerProvider.getInstance().showAd(activity, activity.binding.root, ad, HomeAdEventListener(activity, position, restartOnClose))
    }

    override fun onAdLoadFailed(ad: AdUnit) {
        activity.interstitialAdLoading = false
        if (restartOnClose) {
            activity.refreshPayState()
        }
        ZAJ.v("position", position, AnalyticsEvent2.AD_FULLSCREEN_LOAD_FAIL, AnalyticsEvent2.AD_FULLSCREEN_LOAD_FAIL)
    }
}
