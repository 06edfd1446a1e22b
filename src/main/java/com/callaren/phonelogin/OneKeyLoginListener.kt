/*
 * Receives the gateway auth SDK's token results for the one-key login. Both callbacks first drop
 * the shared tokenHelper. On 600000, onTokenSuccess fetches the login with SytaRexFetcher on the
 * IO dispatcher, then either hands the server token to PaySdk or falls back to SMS login.
 * onTokenFailed reports the failure or the user's cancel, clears mInited and closes the auth page.
 */
package com.callaren.phonelogin

import analytics.AnalyticsEvent
import android.app.Activity
import app.sytarex.SytaRexConfig
import com.callaren.phonelogin.data.SytaRexRequestBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.tools.pay.PaySdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginApi
import lorderen.Logger2
import lorderen.SytaRexFetcher
import tracking.Analytics

/**
 * The one-key login's token: with a token the server logs in (type 7); any failure but the user's
 * cancel (700000) opens SMS login from the activity.
 */
class OneKeyLoginListener(private val activity: Activity) : TokenResultListener {

    override fun onTokenSuccess(ret: String) {
        SytaRexConfig.tokenHelper?.dismiss()
        SytaRexConfig.tokenHelper = null
        try {
            val tokenRet = TokenRet.fromJson(ret)
            // Code 600001 is logged as the auth page having opened; mInited records this, so a
            // later failure is reported to the callback only if the page was shown.
            if ("600001" == tokenRet.code) {
                if (PhoneLoginHelper.mPlCallback != null) {
                    Analytics.track(AnalyticsEvent.PHONE_LOGIN_ONE_KEY_SHOW)
                }
                Logger2.log("唤起授权页成功：$ret")
                SytaRexConfig.mInited = true
            }
            if ("600000" == tokenRet.code) {
                Logger2.log("获取token成功：" + tokenRet.code)
                SytaRexConfig.scripts = tokenRet.token
                val request = SytaRexRequestBean()
                request.accessToken = tokenRet.token
                // Without a Retrofit instance, nothing is sent and no callback fires, but the auth
                // listener below is still cleared.
                PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.let { api ->
                    MainScope().launch {
                        // A thrown request becomes a null result, so it takes the same failure
                        // path as a non-200 code.
                        val result = try {
                            withContext(Dispatchers.IO) { SytaRexFetcher(api, request).fetch() }
                        } catch (e: Exception) {
                            null
                        }
                        // Only message.code 200 counts as logged in; the server token reaches
                        // PaySdk before the callback hears of success.
                        if (result?.message?.code == 200) {
                            PaySdk.onLogin(result.data?.token)
                            PhoneLoginHelper.mPlCallback?.onLoginSuccess("one_key_login")
                            SytaRexConfig.authHelper?.quitLoginPage()
                        } else {
                            PhoneLoginHelper.mPlCallback?.onLoginFailed("one_key_login", "-1", "-1", "net_err")
                            PlNoteLoginActivity.start(activity, 4)
                            SytaRexConfig.authHelper?.quitLoginPage()
                        }
                    }
                }
                // The auth listener is cleared as soon as the request is launched, not when it
                // finishes.
                SytaRexConfig.authHelper?.setAuthListener(null)
            }
        } catch (e: Exception) {
            Logger2.log(PhoneLoginHelper.TAG, "onTokenSuccess catch Exception" + e.message)
            // Any exception here, such as a result that cannot be parsed, opens SMS login.
            PlNoteLoginActivity.start(activity, 4)
        }
    }

    override fun onTokenFailed(ret: String) {
        Logger2.log(PhoneLoginHelper.TAG, "onTokenFailed：$ret")
        SytaRexConfig.tokenHelper?.dismiss()
        SytaRexConfig.tokenHelper = null
        SytaRexConfig.authHelper?.hideLoginLoading()
        try {
            val tokenRet = TokenRet.fromJson(ret)
            // If tokenRet is null, its code is not 700000, so the failure path is taken and any
            // report uses -2.
            if ("700000" != tokenRet?.code) {
                if (SytaRexConfig.mInited) {
                    PhoneLoginHelper.mPlCallback?.onLoginFailed(
                        "one_key_login", tokenRet?.code ?: "-2", tokenRet?.code ?: "-2", tokenRet?.msg ?: ""
                    )
                }
                PlNoteLoginActivity.start(activity, 4)
            } else {
                PhoneLoginHelper.mPlCallback?.onUserCancel("one_key_login")
            }
        } catch (e: Exception) {
            Logger2.log(PhoneLoginHelper.TAG, "onTokenFailed catch Exception：" + e.message)
            PlNoteLoginActivity.start(activity, 4)
        }
        // This is cleared on every failure, so a later attempt must see 600001 again before its
        // failures are reported.
        SytaRexConfig.mInited = false
        SytaRexConfig.authHelper?.quitLoginPage()
        SytaRexConfig.authHelper?.setAuthListener(null)
    }
}
