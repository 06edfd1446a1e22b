/*
 * Holds the four price and description TextViews of a product row and, when a product is bound,
 * strikes through the strike_price text.
 */
package app.subscribe.view

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.ProductEntity

class ProductViewHolder2(view: View) : SubBaseProductAdapter.BaseViewHolder(view) {

    val strikePrice: TextView
    val secondaryText: TextView
    val primaryText: TextView
    val detailText: TextView

    init {

        strikePrice = view.findViewById(R.id.strike_price)
        secondaryText = view.findViewById(R.id.secondary_text)
        primaryText = view.findViewById(R.id.primary_text)
        detailText = view.findViewById(R.id.detail_text)

    }

    override fun onProductBound(product: ProductEntity) {

        // ORing in the flag keeps any existing paint flags, and repeating it on a rebind changes
        // nothing.
        strikePrice.setPaintFlags(strikePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
    }

}
