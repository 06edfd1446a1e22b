/*
 * Handles callbacks from CheckInDialog. Kind 0 opens the VIP service agreement address in a web
 * view; any other kind turns a pay-option index into a channel and stores it in
 * CheckInManager.lastStatus.
 */
package checkin.ui

import app.context.AppContext
import checkin.CheckInManager
import com.talrovan.input.R
import report.ReportUtil

class DialogActionHandler(private val dialog: CheckInDialog, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val context = dialog.requireContext()
                ReportUtil.openWebView(context, AppContext.getString2(R.string.vip_service_agreement_address))
            }
            else -> {
                // The value must be a Number, or the cast throws; any index of 2 or more falls
                // through to channel 5.
                val intValue = (value as Number).toInt()
                // Remembers the pay channel of the chosen option: the options are channels 1, 0
                // and 5, in that order.
                CheckInManager.lastStatus = when (intValue) {
                    0 -> 1
                    1 -> 0
                    else -> 5
                }
            }
        }
    }
}
