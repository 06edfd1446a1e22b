/*
 * Yields the keys of source when kind is 0 and its values otherwise, creating a fresh iterator on
 * each call.
 */
package privevex

class ReverseIterable(
    private val source: PromotionPlanListener,
    private val kind: Int,
) : Iterable<Any?> {

    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> ReverseIterator(source, 0)
            else -> ReverseIterator(source, 1)
        }
    }
}
