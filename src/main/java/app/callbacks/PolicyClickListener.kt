/*
 * Click handler that opens WebClientActivity from a LoginAlterDialog's context. Type 0 shows
 * privacyPolicyUrl under the privacy policy title, and any other type shows userProtocolUrl under
 * the user protocol title.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.login.LoginAlterDialog
import com.base.subscribe.module.web.WebClientActivity

class PolicyClickListener(
    private val dialog: LoginAlterDialog,
    private val type: Int
) : BaseClickListener() {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                WebClientActivity.start((dialog.context), dialog.privacyPolicyUrl,
                    dialog.context.getString(R.string.str_privacy_policy))
            }

            else -> {
                WebClientActivity.start((dialog.context), dialog.userProtocolUrl,
                    dialog.context.getString(R.string.str_user_protocol))
            }
        }
    }
}
