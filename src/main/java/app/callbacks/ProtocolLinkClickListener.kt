/*
 * Click listener for the protocol link in the member notice dialog. It passes timePeriodMillis on
 * to BaseClickListener and opens WebClientActivity with the dialog's protocol URL and the VIP
 * service agreement title.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

class ProtocolLinkClickListener(
    val dialog: MemberNoticeDialog,
    timePeriodMillis: Int
) : BaseClickListener(timePeriodMillis) {
    override fun onClick(view: View) {
        WebClientActivity.start(dialog.context,dialog.protocolUrl, dialog.getString(R.string.string_protocol_vip_service))
    }
}
