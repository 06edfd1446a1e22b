/*
 * Handles phone-login outcomes. Failures record events and show a toast picked from code, reason
 * and type. Success records events, sets UserSession.userLoader to LoginType.MESSAGE and fetches
 * user info. A switch request moves the callbacks into PayUtil and starts LoginActivity with
 * request code 0, so that path ends in PayUtil.onLoginActivityResult.
 */
package app.pay

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent2
import app.callbacks.UserFetchResultHandler
import app.session.LoginType
import app.session.UserSession
import com.base.subscribe.UserManager
import com.talrovan.input.pay.LoginActivity
import com.callaren.phonelogin.PhoneLoginHelper
import login.PhoneLoginCallback
import tracking.Analytics

/**
 * Installed by PayUtil.startSytaRex. onSuccess runs only after UserManager.fetchUserInfo calls
 * back.
 */
class PhoneLoginCallbackImpl(
    private val activity: Activity,
    private val onSuccess: (() -> Any?)?,
    private val source: String,
) : PhoneLoginCallback {
    private val onCancel: (() -> Unit)? = null
    private val onResult: ((type: String) -> Unit)? = null

    override fun onAuthFailed(code: String, reason: String, msg: String) {
    }

    override fun onLoginFailed(type: String, code: String, reason: String, msg: String) {
        // The literal "one_key_login" separates the one-key path from every other type, both here
        // and in the toast below.
        if (type == "one_key_login") {
            Analytics.log2File(AnalyticsEvent.PHONE_LOGIN_ONE_KEY_FAILED)
        } else {
            Analytics.log2File(AnalyticsEvent.PHONE_LOGIN_EMS_FAILED)
        }
        val event = AnalyticsEvent2.PHONE_LOGIN_FAILED
        event.properties(mapOf("reason" to "type:$type, code:$code, reason:$reason"))
        Analytics.log2File(event)


        // Code "-1" takes priority over type, then one-key failures come next. Only a non-one-key
        // type with code "401" and reason "H4002" gets the separate message. For example, another
        // type with code "500" gets the generic toast with its code.
        if (code == "-1") {
            Toast.makeText(activity, "网络异常:$code", Toast.LENGTH_SHORT).show()
        } else if (type == "one_key_login") {
            Toast.makeText(activity, "一键登录失败请重试:$code", Toast.LENGTH_SHORT).show()
        } else {
            if (code == "401" && reason == "H4002") {
                Toast.makeText(activity, "验证码错误，请重试", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, "登录失败:$code", Toast.LENGTH_SHORT).show()
            }
        }
        onCancel?.invoke()
    }

    override fun onLoginSuccess(type: String) {
        handleLoginSuccess(type)
    }

    /**
     * Switching leaves the phone page for LoginActivity, whose result reaches
     * PayUtil.onLoginActivityResult rather than this object.
     */
    override fun onSwithToWeixinLogin(type: String) {
        startLoginActivity()
    }

    override fun onUserCancel(type: String) {
        notifyLoginType(type)
    }

    private fun notifyLoginType(type: String) {
        onResult?.let { it(type) }
    }

    private fun handleLoginSuccess(type: String) {
        if (type == "one_key_login") {
            Analytics.log2File(AnalyticsEvent.PHONE_LOGIN_ONE_KEY_SUCCESS)
        } else {
            Analytics.log2File(AnalyticsEvent.PHONE_LOGIN_EMS_SUCCESS)
        }
        val event = AnalyticsEvent2.PHONE_LOGIN_SUCCESS
        // "login_wat" is "one_key" for the one-key type and "sms" for any other type.
        event.properties(
            mapOf(
                "source" to source,
                "login_wat" to if (type == "one_key_login") "one_key" else "sms"
            )
        )
        Analytics.log2File(event)

        UserSession.userLoader = LoginType.MESSAGE
        UserManager.fetchUserInfo(UserFetchResultHandler({
            onSuccess?.invoke()
        }, 1))
    }

    private fun startLoginActivity() {
        PhoneLoginHelper.closeLoginPage()
        // Parked in PayUtil's shared vars because this object never sees the activity result; a
        // later switch overwrites any callback still pending.
        PayUtil.onLoginSuccess = onSuccess
        PayUtil.onLoginCancel = onCancel
        val intent = Intent(activity, LoginActivity::class.java)
        // PayUtil.onLoginActivityResult reads this extra back to choose the login type.
        intent.putExtra("login_type_key", "huawei")
        activity.startActivityForResult(intent, 0)
    }
}
