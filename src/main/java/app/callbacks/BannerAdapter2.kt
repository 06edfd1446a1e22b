/*
 * Base adapter for a looping banner list. Subclasses must be BannerAdapterImpl. The item count is
 * the banner list repeated columnCount times, and each bound position wraps back to a banner by
 * modulo before Glide loads its image.
 */
package app.callbacks

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.bean.BannerInfo
import com.bumptech.glide.Glide

/**
 * 轮播图 Adapter 基类，按倍数重复数据实现循环展示
 */
abstract class BannerAdapter2: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 数据重复倍数
     */
    var columnCount: Int = 2

    fun isSingleItem(): Boolean = (this as BannerAdapterImpl).banners.size == 1

    /**
     * For example, 3 banners with columnCount 2 give 6 items, a single banner always gives 1, and
     * an empty list gives 0, so no bind happens.
     */
    final override fun getItemCount(): Int {
        val itemCount = (this as BannerAdapterImpl).banners.size
        val itemSize = (if (isSingleItem()) {
            if (columnCount <= 2) 3 else columnCount
        } else {
            if (columnCount < 2) 2 else columnCount
        }) * itemCount

        return if (isSingleItem()){
            1
        } else {
            if (itemSize <= 0) 0 else if (itemSize < 3) 3 else itemSize
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val banners = (this as BannerAdapterImpl).banners
        // Wraps repeated positions back into the list, so position 4 with 3 banners shows banner
        // 1.
        val pos = position % banners.size
        val bannerHolder = holder as BannerViewHolder
        val info = banners[pos] as BannerInfo

        Glide
            .with(bannerHolder.itemView.context)
            .`as`(Drawable::class.java)
            .load(
                info.imgRes
            )
            .into(bannerHolder.binding.imageView)
    }
}
