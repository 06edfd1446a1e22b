/*
 * Suspend invoke with an empty body; calling it has no effect.
 */
package zalneno

/**
 * 协程：表示空闲状态时的处理逻辑（例如重置时调用）
 */
class IdleCoroutine(private val stateHolder: ChatStateHolder) {
    suspend operator fun invoke() {
    }
}
