/*
 * Click callback for the VIP exit retention dialog. Type 0 passes the click on to the binding's
 * action view. Any other type reports an ad button click, but only if adCallback is set.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

class VipExitDetainmentClickLambda(val dialog: VipExitDetainmentDialog, val type: Int) :
    Function1<View, Unit> {
    override fun invoke(p1: View) {
        when (type) {
            0 -> dialog.viewBinding.actionView.performClick()
            else -> {
                dialog.adCallback?.onAdButtonClick()
            }
        }
    }
}
