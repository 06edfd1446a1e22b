/*
 * Instances of the same concrete class are equal exactly when created in the same millisecond. The
 * members are final, so subclasses cannot change this.
 */
package app.callbacks

abstract class TimestampedAction {
    val createdAtMillis: Long = System.currentTimeMillis()

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TimestampedAction
        return createdAtMillis == other.createdAtMillis
    }

    final override fun hashCode(): Int {
        return createdAtMillis.hashCode()
    }
}
