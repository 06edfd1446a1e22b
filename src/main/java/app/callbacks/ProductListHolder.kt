package app.callbacks

/**
 * 持有 Product 列表的 [TimestampedAction]
 */
class ProductListHolder(
    val products: List<*>
) : TimestampedAction()
