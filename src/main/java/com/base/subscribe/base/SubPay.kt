package com.base.subscribe.base

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.tools.pay.PaySdk
import com.tools.pay.PayStore

/**
 * Pays for the product's sku on the channel (the product's own sku where it has none for that
 * channel). The payment counts once the refreshed user is a member.
 */
internal fun Fragment.payProduct(
    product: ProductEntity,
    payChannel: Int,
    extras: Map<String, Any>,
    onSuccess: (ProductEntity) -> Unit,
    onFailed: (Int, String) -> Unit,
) {
    val sku = product.getPaySku(payChannel) ?: product.sku
    PaySdk.pay(requireActivity(), sku, extras, object : PayStore.PayCallback {
        override fun onSuccess() {
            UserManager.fetchUserInfo({ user ->
                if (user?.isVip == true) onSuccess(product) else onFailed(-1, "支付成功，但是查询User信息却不是Vip")
            }, { onFailed(-1, "支付成功，但是查询User信息失败") })
        }

        override fun onFail(code: Int, msg: String) = onFailed(code, msg)
    })
}

/** -2 is a payment the user cancelled. */
internal fun Fragment.toastPayFailed(code: Int) {
    val context = context ?: return
    Toast.makeText(context, if (code == -2) R.string.sub_str_vip_pay_cancel else R.string.str_vip_pay_error, Toast.LENGTH_SHORT).show()
}

internal fun Fragment.toastPaySuccess() {
    val context = context ?: return
    Toast.makeText(context, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
}
