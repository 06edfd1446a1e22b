/*
 * Click callback that dismisses the VipExpireDialog first, then calls its subCallback's clickClose
 * if one is set.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

class DismissClickLambda(
    private val dialog: VipExpireDialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.dismiss()
        dialog.subCallback?.clickClose()
    }
}
