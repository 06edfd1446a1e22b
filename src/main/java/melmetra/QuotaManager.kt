/*
 * Tracks a daily free quota and an incentive quota, kept in the "characters_handler" preferences.
 * refreshQuota must run before the counters are used, since both start at -1. Consumption and the
 * available count depend on AdPrefs' incentive window and the account's VIP state.
 */
package melmetra

import android.content.SharedPreferences

import account.AccountManager
import app.config.AdPrefs
import java.util.Calendar

class QuotaManager {
    private val prefsLazy = kotlin.lazy(SingletonProvider.CHARACTERS_PREFS)
    private val prefs: SharedPreferences
        get() = prefsLazy.value as SharedPreferences
    /**
     * A value of -1 means not loaded yet; the save methods skip negative values, so it is never
     * written.
     */
    var freeQuota = -1
    var incentiveQuota = -1

    /**
     * An active incentive with quota left uses that quota. Otherwise a non-VIP user spends free
     * quota, and a VIP user spends nothing.
     */
    fun consumeQuota() {
        if (AdPrefs.isIncentiveActive()) {
            if (incentiveQuota > 0) {
                incentiveQuota--
                saveIncentiveQuota()
                return
            }
        }
        if (!AccountManager.isAnyVip()) {
            if (freeQuota > 0) {
                freeQuota--
                saveFreeQuota()
            }
        }
    }

    /**
     * An active incentive returns its count even at 0, without falling back to free quota.
     */
    fun getAvailableQuota(): Int {
        return when {
            AdPrefs.isIncentiveActive() -> incentiveQuota
            !AccountManager.isAnyVip() -> freeQuota
            else -> 0
        }
    }

    fun saveIncentiveQuota() {
        if (incentiveQuota >= 0) {
            prefs.edit().putInt("incentive_vip_free_quota_number", incentiveQuota).apply()
        }
    }

    fun saveFreeQuota() {
        if (freeQuota >= 0) {
            prefs.edit().putInt("free_quota_number", freeQuota).apply()
        }
    }

    fun refreshQuota() {
        var isNotSameDay = false

        // Both times are shifted back six hours, so a new day starts at 06:00
        val currentTime = System.currentTimeMillis()
        // With no stored time the value is 0, which falls in a different year from now, so the
        // first run always resets.
        val previousDayTime = prefs.getLong("update_time", 0) - 6*3600*1000
        val calendar = Calendar.getInstance().apply {
            timeInMillis = currentTime - 6*3600*1000
        }
        val previousCalendar = Calendar.getInstance().apply {
            timeInMillis = previousDayTime
        }
        val currentYear = calendar.get(Calendar.YEAR)
        val currentDay = calendar.get(Calendar.DAY_OF_YEAR)
        val previousYear = previousCalendar.get(Calendar.YEAR)
        val previousDay = previousCalendar.get(Calendar.DAY_OF_YEAR)
        // Example: stored 05:00 on the 2nd shifts to 23:00 on the 1st, and now 07:00 on the 2nd
        // shifts to 01:00 on the 2nd, so the days differ and free quota resets to 3.
        if (currentYear != previousYear || currentDay != previousDay) {
            isNotSameDay = true
        }
        if (isNotSameDay) {
            prefs.edit().apply {
                putLong("update_time", currentTime)
                apply()
            }
            freeQuota = 3
            saveFreeQuota()
        } else {
            freeQuota = prefs.getInt("free_quota_number", 3)
        }

        val currentStartTime = AdPrefs.getIncentiveStartTime()
        // Only an active incentive whose start differs from the copy kept here counts as new,
        // which grants 10 incentive uses again.
        val isNotSameStartTime = AdPrefs.isIncentiveActive() && currentStartTime != prefs.getLong("incentive_start_time", 0)
        if (isNotSameStartTime) {
            prefs.edit().also {
                it.putLong("incentive_start_time", currentStartTime)
            }.apply()
        }

        if (isNotSameDay || isNotSameStartTime) {
            incentiveQuota = 10
            saveIncentiveQuota()
        } else {
            incentiveQuota = prefs.getInt("incentive_vip_free_quota_number", 10)
        }
    }
}
