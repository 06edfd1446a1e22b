/*
 * Reads settings from SharedPreferences that SettingsPrefsProvider opens lazily on first use.
 * prefs, getPrefs and prefs() all return that same instance.
 */
package torvelix

import android.content.SharedPreferences

object AppSettings {
    val prefsLazy: Lazy<SharedPreferences> = lazy(SettingsPrefsProvider)

    /**
     * The JVM name prefsValue stops the property getter clashing with getPrefs().
     */
    @get:JvmName("prefsValue")
    val prefs: SharedPreferences
        get() = prefsLazy.value

    @JvmStatic
    fun getPrefs(): SharedPreferences = prefs

    @JvmStatic
    fun prefs(): SharedPreferences = prefs

    /**
     * A missing key gives an empty string.
     */
    fun getNuiAccessToken(): String = prefs.getString("nuiAccessToken", "") ?: ""

    fun getVoiceAccent(): String = prefs.getString("voiceAccent", "mandarin") ?: "mandarin"

    fun isFullScreenHandwritingMode(): Boolean =
        prefs.getBoolean("isFullScreenHandwritingMode", false)
}
