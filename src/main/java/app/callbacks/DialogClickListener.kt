/*
 * Handles a click by branching on a type fixed at construction. With a SingleProductFragment
 * owner, type 0 calls clickRenewProtocol and type 1 calls clickServiceProtocol. With a
 * VipBindWarnDialog owner, it starts MemberNoticeActivity from the dialog's ctx.
 */
package app.callbacks

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.base.subscribe.dialog.VipBindWarnDialog
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.base.subscribe.module.product.SingleProductFragment

class DialogClickListener : BaseClickListener {
    private val type: Int
    private val owner: Any

    /**
     * The dialog constructor fixes type 2, which falls to the else branch.
     */
    constructor(dialog: VipBindWarnDialog) : super() {
        type = 2
        owner = dialog
    }

    constructor(fragment: SingleProductFragment, clickType: Int) : super(Color.parseColor("#666666")) {
        type = clickType
        owner = fragment
    }

    override fun onClick(view: View) {
        when (type) {
            0 -> (owner as SingleProductFragment).clickRenewProtocol()
            1 -> (owner as SingleProductFragment).clickServiceProtocol()
            else -> {
                val dialog = owner as VipBindWarnDialog
                val ctx = dialog.ctx

                ContextCompat.startActivity(ctx, Intent(ctx, MemberNoticeActivity::class.java), null)
            }
        }
    }
}
