/*
 * Runs one of two product-screen actions: type 0 asks the view model to fetch products again for
 * the fragment's source, and any other type reports a failed payment with code 4000 and "cancel",
 * then finishes the host activity.
 */
package app.callbacks

import com.base.subscribe.module.product.MultProductFragment

class ProductFragmentAction(
    val fragment: MultProductFragment,
    val actionType: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> fragment.viewModel.fetchProduct(fragment.mSource, true)
            else -> {
                fragment.subCallback?.payFailed(
                    fragment.mSource,
                    null,
                    4000,
                    "cancel"
                )
                fragment.activity?.finish()
            }
        }
    }
}
