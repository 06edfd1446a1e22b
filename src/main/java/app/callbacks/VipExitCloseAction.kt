/*
 * Close button action: dismisses the exit detainment dialog, then tells its subCallback, if set,
 * that close was clicked.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

/**
 * 关闭点击回调 — dismiss 并通知回调
 */
class VipExitCloseAction(
    val dialog: VipExitDetainmentDialog
) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.dismiss()
        dialog.subCallback?.clickClose()
    }
}
