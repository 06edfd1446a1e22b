/*
 * Supplies a pixel size as a lazy initializer: the fragment's resources are read only when invoke
 * runs, and any index other than 0 to 4 gets the last id.
 */
package app.subscribe.product

class DimensionSupplier(private val fragment: ProductSubscribeFragment, private val index: Int) :
    () -> Int {
    
    override fun invoke(): Int {
        // 按序号取对应的 dimen 资源
        val id = when (index) {
            0 -> 2131165566
            1 -> 2131166010
            2 -> 2131166366
            3 -> 2131166376
            4 -> 2131166509
            else -> 2131166510
        }
        return fragment.resources.getDimensionPixelSize(id)
    }
}
