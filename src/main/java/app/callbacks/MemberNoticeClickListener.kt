/*
 * Opens a web page with the dialog's renewal protocol URL and localized protocol-renewal title on
 * click, passing the fast-click interval on to BaseClickListener.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

class MemberNoticeClickListener(val dialog: MemberNoticeDialog, fastClickIntervalMillis: Int) :
    BaseClickListener(fastClickIntervalMillis) {
    override fun onClick(view: View) {
        val url = dialog.renewalProtocolUrl
        val title = dialog.getString(R.string.string_protocol_renewal)
        WebClientActivity.start(dialog.context, url, title)
    }
}
