/*
 * Binds the product rows of a horizontal list. onCreateViewHolder inflates a row and gives the
 * holder this adapter so it can size the row from itemWidth. onBindViewHolder lets the base class
 * bind first, then fills in the price and detail text.
 */
package app.subscribe.product

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VariantRowBinding
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import pricing.PriceFormatter

/**
 * 横向滑动效果
 */
class ProductAdapter2(val itemWidth:Int) : SubBaseProductAdapter() {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = VariantRowBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ProductViewHolder(this,binding)
    }
    
    override fun onBindViewHolder(holder: SubBaseProductAdapter.BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder !is ProductViewHolder) return
        val item = holder.adapter1.products[position]
        val sku = item.sku
       
        // showPrice is divided by 100 before formatting, so a value of 1999 reaches the formatter
        // as 19.99.
        holder.binding.apply {
            (valueView as TextView).text = PriceFormatter.formatPrice(sku.showPrice.div(100f))
            (iconView as TextView).text = item.sku.detail
        }
    }
}
