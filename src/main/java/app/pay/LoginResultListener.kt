/*
 * Reports a login attempt back to its LoginActivity. onStart shows a loading dialog, and onSuccess
 * or onError dismiss it and store the activity's loginType under "login_type_key". They then set
 * RESULT_OK or RESULT_CANCELED and finish, which matches the key and result codes
 * PayUtil.onLoginActivityResult reads.
 */
package app.pay

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.dialog.LoadingDialog
import app.util.DialogUtils
import com.talrovan.input.pay.LoginActivity
import com.tools.pay.LoginListener
import com.tools.pay.entity.User

class LoginResultListener(private val activity: LoginActivity) : LoginListener {

    /**
     * Held only from onStart to the first outcome, and nulled after dismiss so a repeated outcome
     * callback touches no dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    override fun onStart() {
        Log.d("LoginActivity", "onStart: ")
        loadingDialog = LoadingDialog().also { dialog ->
            DialogUtils.showSafely(dialog, activity.supportFragmentManager, null)
        }
    }

    override fun onSuccess(user: User?) {
        Log.d("LoginActivity", "loginHuaWei onSuccess: ${user?.nickName}")
        loadingDialog?.dismiss()
        loadingDialog = null
        val result = Intent()
        result.putExtra("login_type_key", activity.loginType)
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    override fun onError(code: Int, message: String, detail: String) {
        loadingDialog?.dismiss()
        loadingDialog = null
        Log.d("LoginActivity", "login onError: $code, $message, $detail")
        val result = Intent()
        result.putExtra("login_type_key", activity.loginType)
        activity.setResult(Activity.RESULT_CANCELED, result)
        activity.finish()
    }
}
