/*
 * Opens the dialog's VIP service protocol page in the in-app web screen, titled from a string
 * resource, when the view is clicked.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.helper.SubRenewalNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

class ProtocolClickListener(
    val dialog: SubRenewalNoticeDialog
) : BaseClickHandler() {

    override fun onClick(view: View) {
        val d = dialog
        val url = d.vipServiceProtocol
        val title = d.context.getString(R.string.string_protocol_vip_service)
        // A blank protocol URL makes the click do nothing.
        if (url.isNotBlank()) {
            WebClientActivity.Companion.start(d.context, url, title)
        }
    }
}
