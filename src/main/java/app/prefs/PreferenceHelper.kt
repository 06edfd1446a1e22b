package app.prefs

import android.content.SharedPreferences

/**
 * The app's "user_cfg" preferences, under each of the names its callers use.
 */
object PreferenceHelper {
    private val store: SharedPreferences by lazy(UserConfigPrefsProvider)

    val preferences: SharedPreferences
        @JvmName("preferencesProperty") get() = store

    fun preferences() = store

    fun getPreferences() = store

    fun getPrefs() = store

    fun getPreferencesLazy() = store

    fun getSharedPreferences() = store

    fun prefs() = store

    // Set once the user accepts the privacy policy.
    fun isPrivacyAgreed() = store.getBoolean("user_agree", false)

    // The VIP state is only followed across foreground changes once the policy is accepted.
    fun isVipStateTracked() = isPrivacyAgreed()
}
