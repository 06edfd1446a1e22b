/*
 * Row holder that keeps the product row's binding and does nothing when bound.
 */
package app.subscribe.product2

import com.base.subscribe.base.adapter.SubBaseProductAdapter

class ProductViewHolder(val binding: QuotaProductItemBinding) : SubBaseProductAdapter.BaseViewHolder(binding.root) {
    override fun onProductBound() {

    }
}
