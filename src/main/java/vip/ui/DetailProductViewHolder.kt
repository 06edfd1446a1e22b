/*
 * Holds the four text views of a detail product row and strikes through the original price in
 * onProductBound.
 */
package vip.ui

import com.talrovan.input.R
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.base.subscribe.base.adapter.SubBaseProductAdapter

class DetailProductViewHolder(view: View) : SubBaseProductAdapter.BaseViewHolder(view) {
    val originalPrice: TextView
    val subSecondaryDes: TextView
    val detail: TextView
    val showPrice: TextView

    init {
        // requireViewById throws if an id is absent from the inflated layout.
        originalPrice = view.requireViewById<TextView>(R.id.product_price)
        subSecondaryDes = view.requireViewById<TextView>(R.id.product_secondary_des)
        detail = view.requireViewById<TextView>(R.id.product_detail)
        showPrice = view.requireViewById<TextView>(R.id.product_show_price)
    }

    /**
     * The flag is OR-ed in, so other paint flags survive and repeated calls change nothing.
     */
    override fun onProductBound() {
        // 原价显示时添加中划线
        originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
