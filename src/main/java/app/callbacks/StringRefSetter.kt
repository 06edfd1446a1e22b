/*
 * Writes each received string into target.element. Every mode runs the same assignment, so the
 * result does not depend on mode.
 */
package app.callbacks

import kotlin.jvm.internal.Ref

/**
 * 统一管理 `(String) -> Unit` 函数类型的 Lambda 实现
 */
class StringRefSetter(private val mode: Int, private val target: Ref.ObjectRef<String>) : (String) -> Unit {
    override fun invoke(content: String) {
        when (mode) {
            0 -> { target.element = content }
            1 -> { target.element = content }
            2 -> { target.element = content }
            3 -> { target.element = content }
            else -> { target.element = content }
        }
    }
}
