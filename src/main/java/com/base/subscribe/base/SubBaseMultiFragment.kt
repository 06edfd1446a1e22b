/*
 * Fragment base for a pay page: when its view is made, it queries the page's skus, merges them
 * with the channel config into products, and puts them in a new adapter. clickPay checks three
 * things in order: the agreement checkbox for a renewing product, then the login (the product
 * waits in pendingPayProduct until continuePayAfterLogin), then it calls payProduct on the
 * subclass's channel. Back presses go to handleExitTask, which offers the exit dialog at most
 * once.
 */
package com.base.subscribe.base

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.PaySdk
import kotlinx.coroutines.launch

/**
 * A page selling the products of its page key: the list (R.id.sub_products_list), the renewal
 * agreement (R.id.protocol_check_box), login when logged out, the payment on the chosen channel,
 * and on leaving the exit offer.
 */
abstract class SubBaseMultiFragment : Fragment() {

    var mSubAdapter: SubBaseProductAdapter? = null
    var mProducts: List<ProductEntity> = emptyList()
    var mProtocolDialog: SubBaseProtocolDialog? = null
    /**
     * Set once the exit offer has been shown; handleExitTask offers the exit dialog only while
     * this is null.
     */
    var mExitDialog: SubBaseRetainDialog? = null

    /** Seconds before the close button shows. */
    var closeDownTime = 0
        private set

    /** The product whose payment waits for the login. */
    private var pendingPayProduct: ProductEntity? = null

    /**
     * Null until fetchProduct has set the adapter, and also when the adapter's list is empty.
     */
    val curSelectedProduct: ProductEntity?
        get() = mSubAdapter?.selectedProduct

    open fun onBindPage(): String = PaySdkManager.PAGE_MULTIPLE

    abstract fun createSubAdapter(): SubBaseProductAdapter

    abstract fun createRenewalProtocolDialog(): SubBaseProtocolDialog

    open fun createExitRetainDialog(): SubBaseRetainDialog? = null

    open fun createSubSuccessDialog(): SubBasePaySuccessDialog? = null

    abstract fun getPayChannel(): Int

    abstract fun payChanelConfig(): PayChanelConfig

    open fun payCustomParam(): Map<String, String>? = null

    open fun setRecyclerViewLayoutManager() {}

    open fun onFetchDataSuccess() {}

    open fun onFetchDataFailed() {}

    open fun onProductSelectChanged(product: ProductEntity, position: Int) {}

    open fun onLogin() {}

    fun setCloseDownTime(seconds: Int) {
        closeDownTime = seconds
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mProtocolDialog = createRenewalProtocolDialog()
        setRecyclerViewLayoutManager()
        // The callback is tied to the view's lifecycle, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { handleExitTask() }
        fetchProduct()
    }

    fun fetchProduct() {
        // Uses the view's lifecycle scope: calling this without a view throws, and destroying the
        // view cancels the query.
        viewLifecycleOwner.lifecycleScope.launch {
            val skus = PaySdk.querySkus(onBindPage(), true)
            mProducts = SkuDataHolder.mergeSkuList(onBindPage(), skus, payChanelConfig())
            // With nothing to sell, any earlier adapter stays in the list, while mProducts is
            // already empty.
            if (mProducts.isEmpty()) {
                onFetchDataFailed()
                return@launch
            }
            // A new adapter for each list, made once the products are known.
            mSubAdapter = createSubAdapter().also {
                it.onSelectChanged = ::onProductSelectChanged
                it.setData(mProducts)
            }
            view?.findViewById<RecyclerView>(R.id.sub_products_list)?.adapter = mSubAdapter
            onFetchDataSuccess()
        }
    }

    /** Leaving shows the exit offer once to a non-member, else closes the page. */
    open fun handleExitTask() {
        // For example, a non-member's first back press shows the subclass's offer; the next finds
        // mExitDialog set and finishes the activity. A member, or a subclass that returns null,
        // finishes at once.
        val dialog = if (mExitDialog == null && !UserManager.isVip()) createExitRetainDialog() else null
        if (dialog == null) {
            requireActivity().finish()
            return
        }
        mExitDialog = dialog
        dialog.show(childFragmentManager, "SubExitRetainDialog")
    }

    fun clickPay(product: ProductEntity) {
        val agreement = view?.findViewById<CompoundButton>(R.id.protocol_check_box)
        // If the layout has no checkbox, the agreement step is skipped.
        if (product.isSubProduct && agreement != null && !agreement.isChecked) {
            mProtocolDialog?.let {
                // Confirming ticks the box and calls clickPay again, which now passes this check
                // and goes on to the login check.
                it.onConfirm = {
                    agreement.isChecked = true
                    clickPay(product)
                }
                it.show(childFragmentManager, "SubProtocolDialog")
            }
            return
        }
        if (!UserManager.isLogin()) {
            // Only the latest product waits; a second click before login replaces it.
            pendingPayProduct = product
            onLogin()
            return
        }
        // Null custom params become an empty map.
        payProduct(product, getPayChannel(), payCustomParam().orEmpty(), ::onPaySuccess, ::onPayFailed)
    }

    /** Pays for the product that waited for the login, once logged in. */
    fun continuePayAfterLogin() {
        val product = pendingPayProduct ?: return
        // Cleared before the check, so a user who is still logged out loses the waiting product
        // instead of being sent to login again.
        pendingPayProduct = null
        if (UserManager.isLogin()) clickPay(product)
    }

    open fun onPaySuccess(product: ProductEntity) {
        toastPaySuccess()
        // The success dialog is optional; a subclass that returns null shows only the toast.
        createSubSuccessDialog()?.show(childFragmentManager, "SubPaySuccessDialog")
    }

    open fun onPayFailed(code: Int, msg: String) {
        toastPayFailed(code)
    }
}
