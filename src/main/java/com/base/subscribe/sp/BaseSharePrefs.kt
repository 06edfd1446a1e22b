package com.base.subscribe.sp

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext

/** A preferences file of the subscription module, named by the subclass. */
abstract class BaseSharePrefs {

    abstract fun getSPName(): String

    // The application's context, set when the app starts, so the keyboard reads these before the
    // subscription module is set up (after the privacy consent).
    private val prefs: SharedPreferences
        get() = AppContext.getAppContext().getSharedPreferences(getSPName(), Context.MODE_PRIVATE)

    fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getLong(key: String, def: Long): Long = prefs.getLong(key, def)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
