/*
 * Walks source by index, returning keyAt for kind 0 and valueAt otherwise.
 */
package privevex

class ReverseIterator(
    private val source: PromotionPlanListener,
    private val kind: Int,
) : Iterator<Any?> {

    private var remaining: Int = source.count()

    override fun hasNext(): Boolean = remaining > 0

    override fun next(): Any? {
        // With a count of 3, remaining goes 3, 2, 1, giving indices 0, 1, 2 in forward order.
        val index = source.count() - remaining--
        return when (kind) {
            0 -> source.keyAt(index)
            else -> source.valueAt(index)
        }
    }
}
