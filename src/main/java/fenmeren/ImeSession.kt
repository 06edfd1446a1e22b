package fenmeren

import android.content.SharedPreferences

/**
 * The quota counts kept on this device, in the "characters_handler" preferences. -1 means not
 * loaded yet: the save methods write nothing until QuotaManager.refreshQuota has run.
 */
internal class ImeSession {
    val prefs: SharedPreferences by lazy { ServiceFactory.prefsProvider() as SharedPreferences }

    var freeQuota = -1

    var incentiveQuota = -1

    fun saveFreeQuota() {
        if (freeQuota >= 0) {
            prefs.edit().putInt("free_quota_number", freeQuota).apply()
        }
    }

    fun saveIncentiveQuota() {
        if (incentiveQuota >= 0) {
            prefs.edit().putInt("incentive_vip_free_quota_number", incentiveQuota).apply()
        }
    }
}
