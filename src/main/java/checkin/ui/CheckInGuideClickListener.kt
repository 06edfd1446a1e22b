/*
 * Handles taps in a check-in dialog: action 0 dismisses it and then runs the check-in action with
 * no payment result, tagged with this dialog as the source; every other action only dismisses.
 */
package checkin.ui

import android.view.View
import app.banner.model.PayResultType

class CheckInGuideClickListener(
    val dialog: CheckInDialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val flag = CheckInDialog.DEFAULT_FLAG
                dialog.dismiss()
                dialog.viewModel.runCheckInAction(PayResultType.NONE, "check_in_guide_dialog")
            }

            else -> {
                val flag = CheckInDialog.DEFAULT_FLAG
                dialog.dismiss()
            }
        }
    }
}
