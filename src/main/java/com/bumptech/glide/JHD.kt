package com.bumptech.glide

import android.annotation.SuppressLint
import android.content.Context
import app.context.AppContext

/** Small helpers that the app's code shares. */
object JHD {

    val a: Context
        get() = AppContext.appContext

    @JvmStatic
    fun d(s: String?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun h(s: String?): Boolean = !s.isNullOrEmpty()

    /** A system property, or "" when it is unset or cannot be read. */
    @JvmStatic
    @SuppressLint("PrivateApi")
    fun f(key: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String
    } catch (e: Exception) {
        ""
    }
}
