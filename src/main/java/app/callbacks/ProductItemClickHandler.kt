/*
 * Forwards a product-list item click to the fragment's subCallback, passing the fragment's mSource
 * with the clicked entity, position and view holder.
 */
package app.callbacks

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.adapter.ProductAdapter

class ProductItemClickHandler(private val fragment: MultProductFragment) : Function3<ProductEntity, Int, ProductAdapter.BaseProductViewHolder, Unit> {
    override fun invoke(entity: ProductEntity, posIndex: Int, holder: ProductAdapter.BaseProductViewHolder) {
        LogUtil.log("MultProductFragment", "当前列表被点击 " + posIndex)
        // When subCallback is null, nothing happens beyond the log line.
        fragment.subCallback?.clickProductItem(fragment.mSource,entity,posIndex,holder)
    }
}
