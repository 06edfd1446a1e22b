/*
 * Runs the holder's callback when invoked; a null callback is skipped.
 */
package zalneno

class InvokeCallbackCoroutine(private val stateHolder: ChatStateHolder) {
    suspend operator fun invoke() {
        // 直接调用 callback
        stateHolder.callback?.invoke()
    }
}
