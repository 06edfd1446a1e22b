/*
 * Runs one SingleProductFragment action chosen by the constructor index, returning Unit for
 * indices 0 to 3.
 */
package app.callbacks

import com.base.subscribe.dialog.LoadDialog
import com.base.subscribe.module.product.SingleProductFragment

class ProductPageActions(private val fragment: SingleProductFragment, private val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                // Selects the check view, then starts payment.
                fragment.mBinding?.ivCheck?.isSelected = true
                fragment.goPay()
            }
            1 -> {
                fragment.initData(true)
            }
            2, 3 -> {
                fragment.requireActivity().finish()
            }
            else -> {
                // Other indices build a LoadDialog for the activity and return it to the caller.
                return LoadDialog(fragment.requireActivity())
            }
        }
        return Unit
    }
}
