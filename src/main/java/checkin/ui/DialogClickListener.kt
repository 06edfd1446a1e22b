/*
 * Handles a ConfirmDialog button: type 0 dismisses only when onConfirm returns true, so false or
 * null keeps the dialog open; any other type dismisses first and then calls onCancel.
 */
package checkin.ui

import android.view.View

class DialogClickListener(
    private val dialog: ConfirmDialog,
    private val actionType: Int // 0:确定 其他:取消
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                if (dialog.onConfirm() == true) {
                    dialog.dismiss()
                }
            }
            else -> {
                dialog.dismiss()
                dialog.onCancel()
            }
        }
    }
}
