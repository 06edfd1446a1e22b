package analytics2

import android.view.View
import app.pay.LoginCallback
import com.base.subscribe.module.login.ALiLoginActivity
import com.callaren.phonelogin.PhoneLoginHelper
import tracking.ToastHelper
import kotlin.system.exitProcess

class LoginClickListener @JvmOverloads constructor(val variant: Int = 0) : View.OnClickListener {

    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                // Quit / close application
                activityTracker?.finishAllActivities()
                // Toasts are switched off before exitProcess, so no toast is queued while the
                // process ends with status 0.
                ToastHelper.enabled = false
                exitProcess(0)
            }
            1 -> {
                // The cast throws ClassCastException if plCallback is set but is not a
                // LoginCallback. Nothing else happens for this variant.
                if (PhoneLoginHelper.plCallback != null) {
                    // The callback takes no action for this event
                    PhoneLoginHelper.plCallback as LoginCallback
                }
            }
            2 -> {
                // Trigger login activity with action "one_key_login"
                if (PhoneLoginHelper.plCallback != null) {
                    val callback = PhoneLoginHelper.plCallback as LoginCallback
                    callback.startLoginActivity("one_key_login")
                }
            }
            3 -> {
                // Close the one-key login page and open ALiLoginActivity
                if (PhoneLoginHelper.plCallback != null) {
                    val callback = PhoneLoginHelper.plCallback as LoginCallback
                    // The one-key page is closed before the alternative login screen is launched
                    // from the callback's activity with request code 0.
                    PhoneLoginHelper.closeLoginPage()
                    ALiLoginActivity.launchForResult(callback.activity, 0)
                }
            }
            else -> {
                if (PhoneLoginHelper.plCallback != null) {
                    // The callback takes no action for this event
                    PhoneLoginHelper.plCallback as LoginCallback
                }
            }
        }
    }
}
