/*
 * Handles clicks in the countdown dialog by mode. Mode 1 and every other value besides 0 simply
 * close the dialog.
 */
package checkin.ui

import android.view.View

class DialogCloseListener(
    val dialog: CountdownDialogFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val dialogRef = dialog
                val parent = dialogRef.parentFragment
                // Mode 0 closes the dialog only when it sits inside a CheckInPayFragment whose
                // handlePayClick returns true; otherwise the dialog stays open.
                if (parent is CheckInPayFragment && parent.handlePayClick()) {
                    dialogRef.dismiss()
                }
            }

            1 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
