/*
 * Binds product rows in a detail layout, inflating item_vip_product_detail into
 * DetailProductViewHolder and filling its views from the base adapter's product list. After the
 * base binding, it writes the prefixed original price and the show price. The SkuExternal
 * isReplaceDes flag decides which view gets the digit-highlighted text.
 */
package vip.ui

import com.talrovan.input.R
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.SkuExternal

import app.context.AppContext
import dorletec.DeviceHelper
import pricing.PriceFormatter

class DetailProductAdapter(context: Context) : SubBaseProductAdapter() {

    /**
     * Kept for reading the money_symbol_size dimension during binding.
     */
    val context: Context

    init {
        this.context = context
    }

    override fun onBindViewHolder(holder: SubBaseProductAdapter.BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val product = products[position]


        // Holders of any other type get only the base binding.
        if (holder is DetailProductViewHolder) {
            holder.originalPrice.text =  (AppContext.getFormattedString(
                R.string.price_prefix, PriceFormatter.formatPrice(product.sku.price)
            ))
            val newPrice: String? = product.external?.secondaryDes
            val display: SkuExternal? = product.external
            // With isReplaceDes set, sku.detail fills the plain detail view and secondaryDes fills
            // the highlighted one; otherwise the two swap. A null text leaves its view with
            // whatever it last showed.
            if (display != null && display.isReplaceDes) {
                holder.detail.text = product.sku.detail
                if (newPrice != null) {
                    with(DeviceHelper) { holder.subSecondaryDes.highlightDigits(newPrice, context.resources.getDimensionPixelSize(R.dimen.money_symbol_size)) }
                }
            } else {
                val detail = product.sku.detail
                if (detail != null) {
                    with(DeviceHelper) { holder.subSecondaryDes.highlightDigits(detail, context.resources.getDimensionPixelSize(R.dimen.money_symbol_size)) }
                }
                if (newPrice != null) {
                    holder.detail.text = newPrice
                }
            }
            // showPrice is divided by 100f before formatting, so 1990 becomes 19.9f.
            holder.showPrice.text = PriceFormatter.formatShowPrice(product.sku.showPrice / 100f)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vip_product_detail, parent, false)
        return DetailProductViewHolder(view)
    }
}
