/*
 * Click listener that opens the member notice dialog's renewal protocol URL through
 * WebProtocolLauncher, titled with the renewal protocol string.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog

/**
 * 续费协议点击监听
 */
class RenewalProtocolClickListener(
    val dialog: MemberNoticeDialog,
    type: Int
) : ClickListenerBase(type) {
    override fun onClick(view: View) {
        WebProtocolLauncher.launch(dialog.context, dialog.renewalProtocolUrl, dialog.getString(R.string.string_protocol_renewal))
    }
}
