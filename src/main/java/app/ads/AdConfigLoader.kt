/*
 * Fetches the ad space configuration from the server on the IO dispatcher, caches it as JSON in
 * the ad preferences, and refills the daily incentive and interstitial ad allowances once the
 * calendar day has changed. The callback then runs on the main dispatcher with the fetched config.
 * If the request failed it gets null, and in that case the preferences are not touched.
 */
package app.ads

import android.util.Log
import app.ad.prefs.AdPrefs
import app.json.MoshiProvider
import app.network.ErrorResult
import app.network.SuccessResult
import com.talrovan.input.ad.model.AdConfig
import com.lanvovio.input.infra.network.RequestHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import server.ServerUrlProvider
import java.util.Calendar

object AdConfigLoader {
    /**
     * onLoaded may be null; the config is then still cached, but nothing is notified.
     */
    suspend fun load(onLoaded: ((AdConfig?) -> Unit)?) {
        val config = withContext(Dispatchers.IO) {
            when (val response = RequestHelper.getEntity(AdConfig::class.java, ServerUrlProvider.instance(), "/config/ad/space")) {
                is SuccessResult -> {
                    Log.d("AdConfigRequests", "requestAdConfig: ${response.data} ")
                    // The nullable cast means a success carrying no data yields null, which skips
                    // all caching below.
                    response.data as AdConfig?
                }
                is ErrorResult -> null
            }
        }

        if (config != null) {
            val prefsEditor = AdPrefs.getPrefs().edit()
            val adapter = MoshiProvider.get().adapter(AdConfig::class.java)
            // If Moshi serialization throws, the stack trace is printed and null is written under
            // adConfig in place of JSON.
            prefsEditor.putString("adConfig", try {
                adapter.toJson(config)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            })
            prefsEditor.apply()

            // Reset the daily counters once the calendar day has changed.
            val lastUpdateTime = AdPrefs.getPrefs().getLong("incentive_ad_number_update_time", 0L)
            val now = System.currentTimeMillis()
            val currentDate = Calendar.getInstance().apply { setTimeInMillis(now) }
            val lastUpdateDate = Calendar.getInstance().apply { setTimeInMillis(lastUpdateTime) }
            // Year and day-of-year are read in the device's default time zone. A missing timestamp
            // defaults to 0L, the epoch, so the first load always resets. Day 61 against day 62 of
            // the same year resets; the same day does not.
            if (currentDate.get(Calendar.YEAR) != lastUpdateDate.get(Calendar.YEAR) || currentDate.get(Calendar.DAY_OF_YEAR) != lastUpdateDate.get(Calendar.DAY_OF_YEAR)) {
                AdPrefs.getPrefs().edit().putLong("incentive_ad_number_update_time", System.currentTimeMillis()).apply()
                AdPrefs.getPrefs().edit().putInt("incentive_ad_number", AdPrefs.getAdConfig().incentiveAd.adNumber).apply()
            }

            val interstitialTime = AdPrefs.getPrefs().getLong("interstitial_ad_number_update_time", 0L)
            val adShowTime = System.currentTimeMillis()
            val currentDate2 = Calendar.getInstance().apply { setTimeInMillis(adShowTime) }
            val lastDateTemp2 = Calendar.getInstance().apply { setTimeInMillis(interstitialTime) }
            // Same day check, with its own timestamp key, so the interstitial allowance resets
            // independently.
            if (currentDate2.get(Calendar.YEAR) != lastDateTemp2.get(Calendar.YEAR) || currentDate2.get(Calendar.DAY_OF_YEAR) != lastDateTemp2.get(Calendar.DAY_OF_YEAR)) {
                AdPrefs.getPrefs().edit().putLong("interstitial_ad_number_update_time", System.currentTimeMillis()).apply()
                AdPrefs.setInterstitialAdNumber(AdPrefs.getAdConfig().interstitialAd.numberPerDay)
            }
        }

        // Runs even on failure, passing null.
        withContext(Dispatchers.Main) {
            onLoaded?.invoke(config)
        }
    }
}
