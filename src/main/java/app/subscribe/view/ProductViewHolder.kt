/*
 * Holds the price and label views of one product item and sets the item's width to the adapter's
 * type value when the holder is created. On each product bind it strikes through the original
 * price text.
 */
package app.subscribe.view

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.ProductEntity

class ProductViewHolder(adapter: ProductAdapter3, itemView: View) : SubBaseProductAdapter.BaseViewHolder(itemView) {
    val originalPrice: TextView = itemView.findViewById(R.id.tvOrigin)
    val subtitle: TextView = itemView.findViewById(R.id.tvTime)
    val tagText: TextView = itemView.findViewById(R.id.tv_tag1)
    val priceText: TextView = itemView.findViewById(R.id.originPrice)
    private val unit: TextView = itemView.findViewById(R.id.tvSalePrice)

    init {
        // The current layout params are edited in place and reassigned, so only the width changes
        // and the other params keep their values.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = adapter.type
        }
    }

    override fun onProductBound(product: ProductEntity) {
        originalPrice.run {
            // OR-ing the flag keeps any paint flags that are already set.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
