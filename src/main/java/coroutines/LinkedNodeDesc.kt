/*
 * Describes an atomic change to a node's next pointer. prepare checks that the task is still in
 * its expected state, and complete replaces this descriptor in the owner's next field.
 */
package coroutines

import internals.AtomicOperation
import internals.LinkedListMarkers
import internals.LinkedListNode
import symbols.MarkerSymbol

public final class LinkedNodeDesc(
    @JvmField public val newNode: LinkedListNode,
    @JvmField public val task: ActiveTask,
    @JvmField public val expectedState: Any?
) : AtomicOperation() {
    override public fun complete(affected: Any?, failure: Any?) {
        val owner = affected as LinkedListNode
        // A null failure links the new node and finishes the add; otherwise the saved old
        // successor is put back.
        val isAdd = failure == null
        val succ = if (isAdd) newNode else oldNext
        if (succ == null) return
        if (LinkedListNode.nextUpdater.compareAndSet(owner, this, succ)) {
            if (isAdd) newNode.finishAdd(oldNext!!)
        }
    }

    override public fun prepare(affected: Any?): MarkerSymbol? {
        return if (task.state === expectedState) null else LinkedListMarkers.CONDITION_FALSE
    }

    @JvmField
    public var oldNext: LinkedListNode? = null
}
