/*
 * Stores ad settings in one SharedPreferences file, opened lazily through PrefsProvider on the
 * first getPrefs call. The ad config is kept as a JSON string and decoded with Moshi on every
 * read. The incentive window is stored as a start time plus a duration under the expiration key,
 * and isIncentiveActive adds the two together. Writing that duration also posts a report event.
 */
package app.ad.prefs

import android.content.SharedPreferences
import app.event.EventBus
import app.event.ReportEvent
import app.json.MoshiProvider
import com.talrovan.input.ad.model.AdConfig

object AdPrefs {
    var prefsProvider: (() -> SharedPreferences)? = null

    /** Run when the incentive window changes: the session hands its listeners the user again. */
    var callback: (() -> Unit)? = null
    /**
     * lazy evaluates PrefsProvider once, so every caller shares the same preferences instance.
     */
    private val prefsInitializer by lazy(PrefsProvider)

    fun getPrefs(): SharedPreferences = prefsInitializer

    /**
     * 获取广告配置
     */
    fun getAdConfig(): AdConfig {
        // A missing key, a parse exception or a null result from the adapter all yield a default
        // AdConfig.
        return getPrefs().getString("adConfig", null)?.let { adConfigJson ->
            val adapter = MoshiProvider.get().adapter(AdConfig::class.java)
            try {
                adapter.fromJson(adConfigJson)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: AdConfig()
    }

    /**
     * 获取应用首次启动时间
     *
     * @return 应用首次启动时间，未记录时返回0L
     */
    fun getAppFirstLaunchTime() =
        getPrefs().getLong("app_first_launch_time", 0L)

    /**
     * 获取激励广告次数.默认2次
     */
    fun getIncentiveAdNumber(): Int =
        getPrefs().getInt("incentive_ad_number", 2)

    /**
     * 设置激励广告过期时间
     */
    fun setIncentiveExpirationTime(value: Long) {
        // apply updates memory at once and writes to disk in the background, so the event already
        // sees the new value.
        getPrefs().edit().putLong("incentive_expiration_time", value).apply()
        // 发送通知
        EventBus.post(ReportEvent(8))
    }

    /**
     * 激励广告过期时间
     */
    fun getIncentiveExpirationTime(): Long {
        return getPrefs().getLong("incentive_expiration_time", 0L)
    }

    /**
     * 设置激励广告开始时间
     */
    fun setIncentiveStartTime(value: Long) {
        getPrefs().edit().putLong("incentive_start_time", value).apply()
    }

    /**
     * 激励广告开始时间
     */
    fun getIncentiveStartTime(): Long {
        return getPrefs().getLong("incentive_start_time", 0L)
    }

    /**
     * 设置插屏广告次数
     */
    fun setInterstitialAdNumber(number: Int) {
        // Inside this block apply() resolves to the editor's own method, which commits the edit
        // asynchronously.
        getPrefs().edit().apply {
            putInt("interstitial_ad_number", number)
            apply()
        }
    }

    /**
     * 设置插屏广告最新展示时间
     */
    fun setInterstitialAdLatestShowTime(time: Long) {
        getPrefs().edit().apply {
            putLong("interstitial_ad_latest_show_time", time)
            apply()
        }
    }

    /**
     * 判断激励广告在有效期内
     */
    fun isIncentiveActive(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val startTime = getIncentiveStartTime()
        // The window is [start, start + duration): start 1000 and duration 500 give true from 1000
        // to 1499 ms. With nothing stored, both values are 0 and the result is false.
        val expirationTime = startTime + getIncentiveExpirationTime()
        // 检查当前时间是否在有效期内
        return currentTimeMillis < expirationTime && System.currentTimeMillis() >= getIncentiveStartTime()
    }
}
