/*
 * Handles a failed payment for a product fragment. It shows a cancel or error toast depending on
 * the code and asks PaySdkManager for the bound sku's shown price again. It then passes the
 * failure to the fragment's subscription callback, if one is set.
 */
package app.callbacks

import android.widget.Toast
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.tools.pay.entity.Sku

class PayFailedLambda(val index: Int,
                      val entity: ProductEntity,
                      val fragment: MultProductFragment,
                      val sku: Sku) : (Sku, Int, String) -> Unit {
    override fun invoke(p1: Sku, code: Int, message: String) {
        // -2 表示用户取消支付
        Toast.makeText(
            fragment.context,
            if(code== -2){R.string.sub_str_vip_pay_cancel}else{R.string.str_vip_pay_error},
            Toast.LENGTH_SHORT
        ).show()
        // This uses the sku given to the constructor, not the one passed to invoke, and hands the
        // result to the shared ShowPriceLambda instance.
        PaySdkManager.getShowPrice(sku, ShowPriceLambda.INSTANCE)
        fragment.subCallback?.payFailed(fragment.mSource,entity.createRealPayProductEntity(index), code,message)
    }

}
