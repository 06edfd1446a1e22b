package com.tools.pay.entity

/**
 * A product offer on one pay channel, as the pay server lists it for a page key. Prices are in
 * fen; customBusinessType: 4 forever, 0 year, 1 quarter, 2 month, 5 week, 3 day; skuType 2 renews.
 */
data class Sku(
    val id: String = "",
    val productId: String = "",
    val name: String = "",
    val detail: String = "",
    val price: Int = 0,
    val showPrice: Int = 0,
    val subscribePrice: Int = 0,
    val skuType: Int = 0,
    val payChannel: Int = 0,
    val customBusinessType: Int = 0,
    val skuDays: Int = 0,
    /** The product page's own fields (com.base.subscribe.bean.SkuExternal). */
    val external: Map<String, Any?>? = null,
)
