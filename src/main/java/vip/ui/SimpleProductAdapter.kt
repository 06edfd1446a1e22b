/*
 * Binds plain product rows, inflating item_vip_product into SimpleProductViewHolder. It writes the
 * price, secondary description, detail and show price from the base adapter's product list.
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
import pricing.PriceFormatter

/**
 * 产品列表适配器。
 * 继承 SubBaseProductAdapter，仅负责将 ProductEntity 的字段渲染到 UI 上。
 */
class SimpleProductAdapter(context: Context) : SubBaseProductAdapter() {

    override fun onBindViewHolder(holder: SubBaseProductAdapter.BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val product = products[position]

        // Holders of any other type receive only the base binding.
        if (holder is SimpleProductViewHolder) {
            // The price is formatted first and then inserted into the price_prefix string.
            holder.priceView.text = AppContext.getFormattedString(R.string.price_prefix, PriceFormatter.formatPrice(product.sku.price))
            val display: SkuExternal? = product.external
            val newPrice = display?.secondaryDes
            // Without an external secondaryDes the view is left as it was, keeping any earlier
            // text.
            if (newPrice != null) {
                holder.secondaryDesView.text = newPrice
            }
            holder.detailView.text = product.sku.detail
            // showPrice is divided by 100f before formatting, so 2500 is passed as 25.0f.
            holder.showPriceView.text = PriceFormatter.formatShowPrice(product.sku.showPrice / 100f)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vip_product, parent, false)
        return SimpleProductViewHolder(view)
    }
}
