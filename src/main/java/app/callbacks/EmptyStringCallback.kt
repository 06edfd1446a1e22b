/*
 * Shared no-op (String) -> Unit with arity 1, for calls that need a string callback but ignore its
 * result.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda

/** 忽略传入字符串的空回调 */
class EmptyStringCallback(arity: Int) : Lambda<Unit>(arity), (String) -> Unit {
    override fun invoke(p: String) {}
    companion object {
        @JvmField
        val EMPTY = EmptyStringCallback(1)
    }
}
