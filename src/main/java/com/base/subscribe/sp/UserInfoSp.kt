/*
 * Persists a UserInfo object as Gson JSON, plus a payment platform user id, in the "user_sp"
 * preferences, through one lazily created shared instance.
 */
package com.base.subscribe.sp

import android.util.Log
import app.callbacks.UserInfoSpProvider
import com.base.subscribe.bean.UserInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class UserInfoSp : BaseSharePrefs() {

    companion object {

        val instance by lazy(UserInfoSpProvider)
    }

    override fun getSPName(): String = "user_sp"

    fun getPaymentThirdPlatformUserId(): String =
        getString("paymentThirdPlatformUserId", "")

    fun savePaymentThirdPlatformUserId(id: String) {
        putString("paymentThirdPlatformUserId", id)
    }

    fun getUserInfo(): UserInfo? {
        val str = getString("key_user_info", "")
        // An empty stored string, whether the default or what saveUserInfo writes for a null user,
        // gives null instead of being parsed.
        return if (str.isEmpty()) null else
            Gson().fromJson(str, TypeToken.get(UserInfo::class.java).type)
    }

    fun saveUserInfo(userInfo: UserInfo?) {
        val str = userInfo?.let { Gson().toJson(it) } ?: ""
        Log.d("UserInfoSp", "sp-user:$str")
        putString("key_user_info", str)
    }
}
