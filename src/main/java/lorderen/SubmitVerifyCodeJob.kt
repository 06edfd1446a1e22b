package lorderen

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.SytaRexRequestBean
import com.callaren.phonelogin.data.SytaRexResultBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.tools.pay.PaySdk
import login.LoginApi
import app.sytarex.SytaRexConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException

/**
 * Background job that submits a [code] for [phone] to log in by SMS; on success it reports
 * the login, closes the one-key login page and finishes the hosting activity, on failure it
 * reports the error to the login callback.
 *
 * [frag] is the fragment driving the verification-code page (used to show/hide loading
 * and to finish the hosting activity on success).
 */
class SubmitVerifyCodeJob(
    val frag: PlVerifyInputFrag,
    val phone: String,
    val code: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * showLoading at the start is paired with hideLoading at the end, after the result is handled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        frag.showLoading()

        val phoneNumberRequestBean: SytaRexRequestBean = SytaRexRequestBean()
        phoneNumberRequestBean.phoneNumber = phone;
        phoneNumberRequestBean.verifyCode = code;

        Logger2.log("PhoneLoginHelper", "submitVerify:" + phoneNumberRequestBean.phoneNumber)

        // A missing Retrofit instance, a failed cast or a thrown request all become null here.
        val one: SytaRexResultBean? =
            try {
                PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.let { api ->
                    api.login(
                        PhoneLoginHelper.params.pkg,
                        PhoneLoginHelper.params.tk,
                        "android", 8,
                        phoneNumberRequestBean
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }

        Logger2.log("PhoneLoginHelper", "checkVerifyCode:" + (one?.message?.code ?: -100))

        // onKeyLoginPage returns true whenever message is non-null. So this net_err report fires
        // only for a null result or a null message. Server error codes are reported inside
        // onKeyLoginPage instead.
        if (one?.message == null || !onKeyLoginPage(one)) {
            PhoneLoginHelper.mPlCallback.let {
                it?.onLoginFailed("sms_login", "-1", "-1", "net_err")
            }
        }
        frag.hideLoading()
    }

    /**
     * Returns true once a response was handled, whether it was success or a server error. Returns
     * false only when there is no message to handle.
     */
    private fun onKeyLoginPage(one: SytaRexResultBean?): Boolean {
        if (one != null && one.message != null) {
            if (one.message.code == 200) {
                PaySdk.onLogin(one.data?.token)
                PhoneLoginHelper.mPlCallback.let {
                    it?.onLoginSuccess("sms_login")
                }
                // quitLoginPage and finish share one try block, so an exception from the first
                // skips finishing the activity. Errors from either are swallowed, and success
                // still returns true.
                try {
                    SytaRexConfig.authHelper?.quitLoginPage()
                    frag.requireActivity().finish()
                } catch (e: Exception) {
                }
                return true
            }

            PhoneLoginHelper.mPlCallback.let {
                // messageInfo is interpolated into a string, so a null arrives as the text "null".
                it?.onLoginFailed("sms_login", one.message.code.toString(), "${one.message.messageInfo}", "")
                return true
            }
        }
        return false;
    }

}
