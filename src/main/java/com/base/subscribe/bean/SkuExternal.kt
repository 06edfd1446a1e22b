package com.base.subscribe.bean

/**
 * The page's own fields of a sku: the two description lines, the number of rights, and the
 * countdown of a timed offer (interval in hours; isNotTimerSku for offers without one).
 */
data class SkuExternal(
    val primaryDes: String? = null,
    val secondaryDes: String? = null,
    val isReplaceDes: Boolean = false,
    val numberOfRights: Int = 0,
    val isNotTimerSku: Boolean = true,
    val interval: Int = 0,
)
