package com.base.subscribe.bean

import com.tools.pay.entity.Sku

/**
 * One product of a page, with its sku on each pay channel that sells it (in the order of the
 * app's channel preference).
 */
class ProductEntity {
    lateinit var sku: Sku
    var external: SkuExternal? = null
    var isDefaultSelected = false
    private val paySkus = LinkedHashMap<Int, Sku>()

    fun putPaySku(payChannel: Int, sku: Sku) {
        paySkus[payChannel] = sku
    }

    fun getPaySku(payChannel: Int): Sku? = paySkus[payChannel]

    fun supportPayChannel(): List<Int> = paySkus.keys.toList()

    /** A renewing subscription. */
    val isSubProduct: Boolean
        get() = sku.skuType == 2

    val isForeverVip: Boolean
        get() = sku.customBusinessType == 4

    /** WeChat comes first among the product's channels. */
    val isDefaultSelectedWxPay: Boolean
        get() = supportPayChannel().firstOrNull() == 0

    /** The period one renewal pays for. */
    val renewalPeriod: String
        get() = when (sku.customBusinessType) {
            0 -> "年"
            1 -> "季"
            2 -> "月"
            5 -> "周"
            3 -> "天"
            else -> "${sku.skuDays}天"
        }
}
