/*
 * Holds one inflated product row and, when created, sets the row's width to the adapter's
 * itemWidth, so every row in the list has the same width.
 */
package app.subscribe.product

import app.databinding.VariantRowBinding
import com.base.subscribe.base.adapter.SubBaseProductAdapter

/**
 * 商品的ViewHolder
 */
class ProductViewHolder(val adapter1:ProductAdapter2, val binding: VariantRowBinding) : SubBaseProductAdapter.BaseViewHolder(binding.root) {

    init {
        // 每个商品项使用适配器给定的宽度
        val view = binding.root
        val layoutParams = binding.root.layoutParams
        layoutParams.width = adapter1.itemWidth
        view.layoutParams = layoutParams
    }

    override fun onProductBound() {
    }
}
