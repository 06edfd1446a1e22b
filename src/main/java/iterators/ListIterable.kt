/*
 * Each call returns a fresh iterator: kind 0 reads itemAt, and any other kind reads
 * secondaryItemAt.
 */
package iterators

class ListIterable(val source: ItemSource, val kind: Int) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> ItemSourceIterator(source, 0)
        else -> ItemSourceIterator(source, 1)
    }
}
