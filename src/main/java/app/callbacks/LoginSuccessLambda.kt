/*
 * Callback that takes a UserInfo after a successful login. It shows a success toast, reports
 * RESULT_OK to whoever started the login activity, and then finishes that activity.
 */
package app.callbacks

import android.app.Activity
import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.login.ALiLoginActivity

class LoginSuccessLambda(val activity: ALiLoginActivity) : (UserInfo) -> Unit {
    override fun invoke(p1: UserInfo) {
        Toast.makeText(activity, R.string.str_login_suc, Toast.LENGTH_SHORT).show()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
