/*
 * Binds subscription products in a product list. The base SubBaseProductAdapter binds first, then
 * this class fills the strike-through price, the two description lines and the detail price of
 * each ProductViewHolder2. Which description lands in which text view depends on the product's
 * external isReplaceDes flag.
 */
package app.subscribe.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import pricing.PriceFormatter
import app.context.AppContext as StringResolver
import views.setTextWithSize

class ProductAdapter2(
    private val context: Context,
    productPage: String
) : SubBaseProductAdapter(productPage) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.product_item_layout5, parent, false)
        return ProductViewHolder2(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The base binding runs first, so the values set below overwrite whatever it wrote to the
        // same views.
        super.onBindViewHolder(holder, position)
        val product = products[position]
        (holder as? ProductViewHolder2)?.run {
            strikePrice.text = StringResolver.getString(
                R.string.premiumPage_strikePriceText,
                PriceFormatter.formatPrice(product.sku.price)
            )
            val secondaryDes = product.external?.secondaryDes
            val external = product.external
            val secondaryText = subSecondaryDes
            val primaryText = this.primaryText
            // When isReplaceDes is true, primaryText always gets the SKU detail and secondaryDes
            // goes into the smaller secondary line; otherwise the roles swap. Values read through
            // let are skipped when null, leaving that view's earlier text.
            if (external?.isReplaceDes() == true) {
                primaryText.text = product.sku.detail
                secondaryDes?.let {
                    secondaryText.setTextWithSize(it, context.resources.getDimensionPixelSize(R.dimen.text_size_8))
                }
            } else {
                product.sku.detail?.let {
                    secondaryText.setTextWithSize(it, context.resources.getDimensionPixelSize(R.dimen.text_size_8))
                }
                secondaryDes?.let {
                    primaryText.text = it
                }
            }
            // A numeric primary description is shown as is; otherwise the formatted show price
            detailText.text = product.external?.primaryDes?.trim()?.takeIf { it.toFloatOrNull() != null }
                ?: PriceFormatter.formatShowPrice(product.sku.showPrice / 100.0f)
        }
    }
}
