package com.base.subscribe.manager

import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.google.gson.Gson
import com.tools.pay.entity.Sku

/** Turns a page's skus into its products. */
object SkuDataHolder {

    private val gson = Gson()

    /**
     * One product per productId, with the sku of each channel the app offers, channels in the
     * app's order. A timed offer stays only while its countdown (started the first time it is
     * shown) runs.
     */
    fun mergeSkuList(pageKey: String, skus: List<Sku>?, config: PayChanelConfig): List<ProductEntity> {
        val products = ArrayList<ProductEntity>()
        skus.orEmpty().groupBy { it.productId }.forEach { (_, group) ->
            val offered = config.payChannels.mapNotNull { channel -> group.firstOrNull { it.payChannel == channel } }
            val sku = offered.firstOrNull() ?: return@forEach
            val external = sku.external?.let { gson.fromJson(gson.toJsonTree(it), SkuExternal::class.java) } ?: SkuExternal()
            val timerTag = "${sku.name}${sku.price},${sku.skuType},$pageKey"
            if (external.isNotTimerSku) {
                ProductDownTimeManager.resetStartTime(timerTag)
            } else {
                if (ProductDownTimeManager.getStartTime(timerTag) == -1L) {
                    ProductDownTimeManager.saveStartTime(timerTag, System.currentTimeMillis())
                }
                if (ProductDownTimeManager.isTimeEnd(timerTag, external.interval)) return@forEach
            }
            products += ProductEntity().apply {
                this.sku = sku
                this.external = external
                offered.forEach { putPaySku(it.payChannel, it) }
            }
        }
        products.firstOrNull()?.isDefaultSelected = true
        return products
    }
}
