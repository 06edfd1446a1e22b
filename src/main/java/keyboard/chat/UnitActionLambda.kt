/*
 * Zero-argument callback that calls ServiceScopeHolder.onClose for mode 0 and onDismiss for any
 * other mode; the two companion instances cover both cases.
 */
package keyboard.chat

import jalralia.ServiceScopeHolder

/**
 * 执行无参数 Unit 返回值操作。
 */
class UnitActionLambda(private val mode: Int) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> ServiceScopeHolder.onClose()         // instance1
            else -> ServiceScopeHolder.onDismiss()    // instance2
        }
    }

    companion object {
        val instance1 = UnitActionLambda(0)
        val instance2 = UnitActionLambda(1)
    }
}
