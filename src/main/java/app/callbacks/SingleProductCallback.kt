/*
 * Routes a product-load outcome to a SingleProductFragment. The one-argument constructor builds
 * the failure handler and the two-argument one builds the result handler. Both hide the loading
 * indicator before anything else.
 */
package app.callbacks

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.SingleProductFragment

class SingleProductCallback : Function1<Any?, Any> {
    val fragment: SingleProductFragment
    val callbackId: Int

    constructor(fragment: SingleProductFragment) {
        this.fragment = fragment
        this.callbackId = 1
    }

    // The second argument only selects the product-result callback
    constructor(fragment: SingleProductFragment, marker: Int) {
        this.fragment = fragment
        this.callbackId = 0
    }

    override fun invoke(p1: Any?): Any {
        // Id 0 expects a ProductEntity or null. Any other id expects a Throwable, whose message is
        // logged, or empty text if it has none.
        when (callbackId) {
            0 -> {
                val product = p1 as ProductEntity?
                fragment.hideLoading()
                // A null product counts as a failed load, so the network error dialog shows
                // instead of the view.
                if (product != null) {
                    fragment.setView()
                } else {
                    fragment.showNetErrorDialog()
                }
                return Unit
            }
            else -> {
                val throwable = p1 as Throwable
                fragment.hideLoading()
                LogUtil.error("SingleProductFragment", "initData() 异常 = " + (throwable.message ?: ""))
                fragment.showNetErrorDialog()
                return Unit
            }
        }
    }
}
