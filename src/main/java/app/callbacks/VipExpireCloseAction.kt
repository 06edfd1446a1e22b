/*
 * Close button action: dismisses the VIP expiry dialog, then reports clickClose to its subCallback
 * when one is set.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

/**
 * 关闭点击回调 — dismiss 并通知回调
 */
class VipExpireCloseAction(
    val dialog: VipExpireDialog
) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.dismiss()
        dialog.subCallback?.clickClose()
    }
}
