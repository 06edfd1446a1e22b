package lorderen

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.SytaRexRequestBean
import com.callaren.phonelogin.data.SytaRexResultBean
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import login.LoginApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException

/**
 * Background job that requests an SMS verify code for [phone], then shows an
 * error toast or advances to the verify-code input page, passing [extraPhone] along.
 */
class SendVerifyCodeJob(
    val frag: PlPhoneInputFrag,
    val phone: String,
    val extraPhone: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * hideLoading at the end is reached on all three result branches.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        frag.showLoading()

        val phoneNumberRequestBean: SytaRexRequestBean = SytaRexRequestBean()
        phoneNumberRequestBean.phoneNumber = phone

        Logger2.log("PhoneLoginHelper", "phone-get-verify:" + phoneNumberRequestBean.phoneNumber)

        // A missing Retrofit instance, a failed cast to LoginApi or a failed (not cancelled) request all become
        // null. A null result is treated below as a network error.
        val one: SytaRexResultBean? =
            try {
                PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)?.let { api ->
                    api.sendLoginSms(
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

        // -100 is logged only when no response code is available.
        Logger2.log("PhoneLoginHelper", "phone-getVerifyResultCode:" + (one?.message?.code ?: -100))

        // A null result or null message gives the generic phone error and reports
        // "-1"/"-1"/"net_err" to the callback.
        if (one == null || one.message == null) {
            Toast.makeText(frag.requireContext(), R.string.pl_phone_phone_error, Toast.LENGTH_SHORT)
                .show()
            PhoneLoginHelper.mPlCallback.let {
                it?.onAuthFailed("-1", "-1", "net_err")
            }
        } else if (one.message.code == 200) {
            Toast.makeText(frag.requireContext(), R.string.pl_phone_verify_code_sended, Toast.LENGTH_SHORT)
                .show()

            // The callback is read here, but no success hook is invoked.
            PhoneLoginHelper.mPlCallback

            try {
                frag.findNavController().apply {
                    navigate(
                        R.id.action_phoneJy_to_verifyInput,
                        Bundle().apply {
                            // Renaming this key requires the same change wherever the destination
                            // page reads it.
                            putString("extra_phone", extraPhone)
                        })
                }
            } catch (e: Exception) {
                // Navigation failures are ignored.
            }

        } else {
            // The callback receives the server code as text, and messageInfo or "" when it is
            // null.
            PhoneLoginHelper.mPlCallback.let {
                it?.onAuthFailed(one.message.code.toString(), one.message.messageInfo ?: "", "")
            }
            if (one.message.code == 401) {
                // Only code 401 with messageInfo "H4002" shows the password error toast. Every
                // other non-200 code shows the phone error.
                if (one.message.messageInfo == "H4002") {
                    Toast.makeText(frag.requireContext(), R.string.pl_phone_pwd_error, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(frag.requireContext(), R.string.pl_phone_phone_error, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(frag.requireContext(), R.string.pl_phone_phone_error, Toast.LENGTH_SHORT).show()
            }
        }

        frag.hideLoading()
    }


}
