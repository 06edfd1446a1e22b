/*
 * Opens a web screen when clicked, using the dialog's context and url and the
 * string_protocol_vip_service text as its title.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

class MemberNoticeProtocolClickListener(
    val dialog: MemberNoticeDialog,
    kind: Int,
) : BaseClickListener(kind) {
    override fun onClick(view: View) {
        WebClientActivity.start(
            dialog.requireContext(),
            dialog.url,
            dialog.getString(R.string.string_protocol_vip_service),
        )
    }
}
