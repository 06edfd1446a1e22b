/*
 * Finishes a Huawei ID sign-in on the activity's lifecycle scope, or a new MainScope. It posts the
 * account's authorization code to the pay server, stores the returned token through
 * PaySdk.onLogin, then fetches the user for the listener.
 */
package com.tools.pay.platform

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.huawei.hms.support.account.result.AuthAccount
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.net.Request
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Huawei ID login: the signed-in account's authorization code logs in to the pay server. */
object HWA {
    fun onSignInSuccess(activity: Activity, listener: LoginListener?, account: AuthAccount) {
        val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()
        scope.launch {
            val response = Request.post<Map<String, Any?>>(
                "/api/v1/user/login?type=5", mapOf("authorizationCode" to account.authorizationCode), Map::class.java
            )
            // Any answer without a string token, including a failed connection, goes to onError
            // with the server's code or -1.
            val token = response?.data?.get("token") as? String
            if (token == null) {
                listener?.onError(response?.message?.code ?: -1, "华为账号登录失败", response?.message?.messageInfo.orEmpty())
                return@launch
            }
            PaySdk.onLogin(token)
            // The token is already stored here, so onSuccess can still get null if the user query
            // fails.
            listener?.onSuccess(PaySdk.queryUser())
        }
    }
}
