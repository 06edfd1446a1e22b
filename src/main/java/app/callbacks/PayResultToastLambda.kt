/*
 * Shows a short toast for a failed payment, using the fragment's context: the cancel message for
 * code -2 and the generic error message for every other code.
 */
package app.callbacks

import android.widget.Toast

import com.base.subscribe.module.product.SingleProductFragment
import com.tools.pay.entity.Sku

class PayResultToastLambda(
    val fragment: SingleProductFragment
) : (Sku, Int, String) -> Unit {

    override fun invoke(sku: Sku, code: Int, msg: String) {
        // -2 marks a payment cancelled by the user
        val id = if (code == -2)
            com.base.subscribe.R.string.sub_str_vip_pay_cancel else com.base.subscribe.R.string.str_vip_pay_error
        Toast.makeText(fragment.context, id, Toast.LENGTH_SHORT).show()
    }
}
