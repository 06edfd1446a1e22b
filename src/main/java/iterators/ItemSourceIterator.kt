package iterators

/** Walks [source] from its first item; [kind] selects which accessor supplies the items. */
class ItemSourceIterator(val source: ItemSource, val kind: Int) : Iterator<Any?> {
    var remaining: Int = source.count()

    override fun hasNext(): Boolean = remaining > 0

    override fun next(): Any? {
        // With count 3, remaining goes 3, 2, 1, so indices come out 0, 1, 2.
        val index = source.count() - remaining
        remaining--
        return when (kind) {
            0 -> source.itemAt(index)
            else -> source.secondaryItemAt(index)
        }
    }
}
