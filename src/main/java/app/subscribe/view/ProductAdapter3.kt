/*
 * Binds products into ProductViewHolder rows on top of SubBaseProductAdapter, whose
 * onBindViewHolder runs first. This adapter then fills the original price, subtitle, price detail
 * and tag text from each ProductEntity.
 */
package app.subscribe.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.ProductEntity
import pricing.PriceFormatter
import app.context.AppContext as StringResolver

class ProductAdapter3(context: Context, val type: Int) : SubBaseProductAdapter("page1") {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trial_product, parent, false)
        return ProductViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: SubBaseProductAdapter.BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val product = products[position] as ProductEntity
        if (holder is ProductViewHolder) {

            holder.originalPrice.text = StringResolver.getString(R.string.format_price, PriceFormatter.formatPrice(product.sku.price))
            val desc = product.external?.secondaryDes
            if (desc != null) {
                // Left untouched when there is no secondary description, so a recycled row can
                // keep the previous product's subtitle.
                holder.subtitle.text = desc
            }

            val priceDes = product.sku.detail
            holder.priceText.text = priceDes

            var show = product.external?.let { pro ->
                val txt = pro.primaryDes
                if (txt != null) {
                    txt.trim()
                } else {
                    null
                }
            }
            // A missing or non-numeric primary description falls back to showPrice divided by 100.
            // For example, " 19.9 " is kept as "19.9", but "free" with showPrice 1990 becomes the
            // formatted 19.9.
            if (show?.toFloatOrNull() == null) {
                show = PriceFormatter.formatFloatPrice(product.sku.showPrice / 100f)
            }
            holder.tagText.text = show
        }
    }
}
