/*
 * Handles the Boolean result of ad SDK initialization for the splash activity. On success it loads
 * a delayed splash ad only when an ad was requested and the device is online. Every other case
 * falls back to loadAdAndNavigate.
 */
package app.keyboard.ui

import android.util.Log

import app.network.NetworkUtils

import com.talrovan.input.splash.SplashActivity

import analytics.AnalyticsEvent

import androidx.fragment.app.ZAJ

/**
 * 广告 SDK 初始化结束回调（成功/失败时调用）。
 *
 * @param adRequested 是否加载开屏广告
 * @param delayMillis 广告延迟（毫秒）
 */
class AdInitCallback(
    private val adRequested: Boolean,
    private val activity: SplashActivity,
    private val delayMillis: Long
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            Log.d("SplashActivity", "ad service init success")
            // Both conditions must hold, so a requested ad while offline takes the same path as no
            // ad.
            if (adRequested && NetworkUtils.hasInternetConnection()) {
                activity.loadScreenAdWithDelay(delayMillis)
            } else {
                activity.loadAdAndNavigate()
            }
        } else {
            Log.d("SplashActivity", "ad service init fails")
            // Failure is reported through ZAJ.v before the same fallback, so navigation still
            // continues.
            ZAJ.v("message", "首次启动广告SDK没有初始化", AnalyticsEvent.AD_OPENSCREEN_DENY_LOSED, AnalyticsEvent.AD_OPENSCREEN_DENY_LOSED)
            activity.loadAdAndNavigate()
        }
    }
}
