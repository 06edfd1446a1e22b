/*
 * DialogFragment base that loads its page's skus after the view is made, keeps the default product
 * from the merge, and then creates the agreement dialog. clickPay checks the same things as the
 * pay page in order: the agreement for a renewing product, then the login with a waiting product,
 * then it calls payProduct on the product's first channel. A successful payment dismisses the
 * dialog.
 */
package com.base.subscribe.base.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.base.subscribe.PaySdkManager
import com.base.subscribe.UserManager
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.base.payProduct
import com.base.subscribe.base.toastPayFailed
import com.base.subscribe.base.toastPaySuccess
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch

/**
 * A dialog selling one product: the first of its page key's products, paid on the product's first
 * channel, after the renewal agreement for a renewing product and the login when logged out.
 */
abstract class SubBaseDialog : DialogFragment() {

    var mProduct: ProductEntity? = null
    var mProtocolDialog: SubBaseProtocolDialog? = null
    private var pendingPayProduct: ProductEntity? = null
    private var protocolAgreed = false

    open fun bindProductPage(): String = PaySdkManager.PAGE_UN_PAY_DIALOG

    open fun payChanelConfig(): PayChanelConfig? = null

    abstract fun createRenewalProtocolDialog(): SubBaseProtocolDialog

    open fun onProductInfoBound() {}

    open fun onLogin() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a channel config (null by default), nothing loads and mProduct and
        // mProtocolDialog stay null.
        val config = payChanelConfig() ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val skus = PaySdk.querySkus(bindProductPage(), true)
            // Keeps the first product marked default-selected; if none is marked, mProduct is
            // null.
            mProduct = SkuDataHolder.mergeSkuList(bindProductPage(), skus, config).firstOrNull { it.isDefaultSelected }
            mProtocolDialog = createRenewalProtocolDialog()
            // onProductInfoBound tells the subclass that mProduct is ready to show.
            onProductInfoBound()
        }
    }

    fun clickPay(product: ProductEntity) {
        val protocol = mProtocolDialog
        // Unlike the pay page's checkbox, protocolAgreed lasts as long as this dialog instance, so
        // the agreement is asked for at most once while it lives.
        if (product.isSubProduct && !protocolAgreed && protocol != null) {
            protocol.onConfirm = {
                protocolAgreed = true
                clickPay(product)
            }
            protocol.show(childFragmentManager, "SubProtocolDialog")
            return
        }
        if (!UserManager.isLogin()) {
            pendingPayProduct = product
            onLogin()
            return
        }
        // For example, a product whose skus were put on channels 1 and then 0 pays on 1; a product
        // with no channel skus pays on its own sku's channel.
        payProduct(product, product.supportPayChannel().firstOrNull() ?: product.sku.payChannel, emptyMap(), ::onPaySuccess, ::onPayFailed)
    }

    fun continuePayAfterLogin() {
        val product = pendingPayProduct ?: return
        pendingPayProduct = null
        if (UserManager.isLogin()) clickPay(product)
    }

    open fun onPaySuccess(product: ProductEntity) {
        toastPaySuccess()
        dismissAllowingStateLoss()
    }

    open fun onPayFailed(code: Int, msg: String) {
        toastPayFailed(code)
    }
}
