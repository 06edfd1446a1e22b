/*
 * Resolves the four product text views once, when the holder is built; requireViewById throws
 * right then if the inflated layout lacks any of these ids, rather than failing later during
 * binding.
 */
package vip.ui

import android.view.View
import android.widget.TextView
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.talrovan.input.R

/** Holds the four views that SimpleProductAdapter fills. */
class SimpleProductViewHolder(view: View) : SubBaseProductAdapter.BaseViewHolder(view) {
    val priceView: TextView = view.requireViewById(R.id.product_price)
    val secondaryDesView: TextView = view.requireViewById(R.id.product_secondary_des)
    val detailView: TextView = view.requireViewById(R.id.product_detail)
    val showPriceView: TextView = view.requireViewById(R.id.product_show_price)
}
