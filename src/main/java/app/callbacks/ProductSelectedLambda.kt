/*
 * Runs when a product in the list is selected. It logs the index and notifies the fragment's
 * subscription callback if one is set. Only after that does it let the fragment parse the chosen
 * product.
 */
package app.callbacks

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.adapter.ProductAdapter

class ProductSelectedLambda(val fragment: MultProductFragment) : (ProductEntity, Int, ProductAdapter.BaseProductViewHolder) -> Unit {
    override fun invoke(product:ProductEntity, index: Int, holder: ProductAdapter.BaseProductViewHolder) {
        LogUtil.log("MultProductFragment", "当前列表选中 $index")
        fragment.subCallback?.onSelectedProductItem(fragment.mSource, product, index, holder)
        fragment.parseSelectedProduct(product)
    }
}
