/*
 * Stores ad and incentive settings in a lazily opened SharedPreferences file and reads them back.
 * An incentive is kept as a start time plus a length that isIncentiveActive combines, and
 * QuotaManager reads both to choose a quota. The ad config is a JSON string decoded with Moshi on
 * each load.
 */
package app.config

import android.content.SharedPreferences

import account.ReportTask
import com.talrovan.input.ad.model.AdConfig
import event.EventBus
import app.json.MoshiProvider

object AdPrefs {
    var callback: (() -> Any?)? = null
    /**
     * The first access runs AdPrefsProvider.PROVIDER to open the file, and later accesses reuse
     * that instance.
     */
    private val prefsLazy by lazy(AdPrefsProvider.PROVIDER)
    private val prefs: SharedPreferences
        get() = prefsLazy as SharedPreferences
        
    /**
     * Posts a ReportTask event right after queuing the write.
     */
    fun setIncentiveExpirationTime(expirationTime: Long) {
        prefs.edit().putLong("incentive_expiration_time", expirationTime).apply()
        EventBus.post(ReportTask(3))
    }

    fun getIncentiveExpirationTime(): Long = prefs.getLong("incentive_expiration_time", 0)

    fun getIncentiveAdNumber(): Int = prefs.getInt("incentive_ad_number", 2)

    fun setIncentiveStartTime(startTime: Long) {
        prefs.edit().putLong("incentive_start_time", startTime).apply()
    }

    fun getIncentiveStartTime(): Long = prefs.getLong("incentive_start_time", 0)

    fun setInterstitialAdNumber(adNumber: Int) {
        prefs.edit().apply {
            putInt("interstitial_ad_number", adNumber)
            apply()
        }
    }

    fun setInterstitialLatestShowTime(showTime: Long) {
        prefs.edit().apply {
            putLong("interstitial_ad_latest_show_time", showTime)
            apply()
        }
    }

    /**
     * The stored expiration is a length added to the start: start 1000 and expiration 500 mean
     * active for now from 1000 up to but not including 1500, and with both unset at 0 it is never
     * active.
     */
    fun isIncentiveActive(): Boolean {
        val now = System.currentTimeMillis()
        val start = getIncentiveStartTime()
        val expire = getIncentiveExpirationTime()
        return now < start + expire && System.currentTimeMillis() >= getIncentiveStartTime()
    }

    /**
     * Returns a default AdConfig when no string is stored, when parsing throws, or when the parser
     * yields null.
     */
    fun loadAdConfig(): AdConfig {
        val adConfigStr = prefs.getString("adConfig", null)

        if(adConfigStr != null){
            val moshi = MoshiProvider.get()
            val adapter = moshi.adapter(AdConfig::class.java)
            val config = try {
                adapter.fromJson(adConfigStr)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            return config ?: AdConfig()
        }
        return AdConfig()
    }

    fun getFirstLaunchTime(): Long {
        return prefs.getLong("app_first_launch_time", 0)
    }
}
