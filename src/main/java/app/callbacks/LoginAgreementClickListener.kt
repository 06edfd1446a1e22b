/*
 * Click listener for the login dialog's agreement links. Type 0 opens the privacy policy URL and
 * any other type opens the user protocol URL, each through WebProtocolLauncher with the matching
 * localized title from the dialog's context.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.login.LoginAlterDialog

/**
 * 登录协议点击回调 — 根据 type 标识跳转隐私政策（0）或用户协议（其他）
 */
class LoginAgreementClickListener(
    val dialog: LoginAlterDialog,
    val type: Int
) : ClickListenerBase() {
    override fun onClick(view: View) {
        when (type) {
            0 -> WebProtocolLauncher.launch(dialog.context, dialog.privacyPolicyUrl, dialog.context.getString(R.string.str_privacy_policy))
            else -> WebProtocolLauncher.launch(dialog.context, dialog.userProtocolUrl, dialog.context.getString(R.string.str_user_protocol))
        }
    }
}
