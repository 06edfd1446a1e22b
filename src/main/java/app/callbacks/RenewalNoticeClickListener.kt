/*
 * Click handler that opens the dialog's vipServiceProtocol in WebClientActivity under the VIP
 * service title; a blank protocol URL makes the click do nothing.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.helper.SubRenewalNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

class RenewalNoticeClickListener(
    private val dialog: SubRenewalNoticeDialog
) : BaseClickListener() {

    override fun onClick(view: View) {
        val vipServiceProtocol = dialog.vipServiceProtocol
        val title = dialog.context.getString(R.string.string_protocol_vip_service)
        if (vipServiceProtocol.isNotBlank()) {
            WebClientActivity.start(dialog.context, vipServiceProtocol, title)
        }
    }
}
