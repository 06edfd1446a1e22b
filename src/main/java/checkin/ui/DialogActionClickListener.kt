/*
 * Handles a period-amount dialog's buttons: action 0 dismisses only when onConfirm returns true,
 * so other results keep it open; every other action dismisses first, then calls onCancel.
 */
package checkin.ui

import android.view.View

class DialogActionClickListener(
    val dialog: PeriodAmountDialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                if (dialog.onConfirm.invoke() == true) dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
                dialog.onCancel.invoke()
            }
        }
    }
}
