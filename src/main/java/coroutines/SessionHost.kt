/*
 * Keeps one shared function instance in the companion, so callers can reuse it as a function
 * value.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

// 将上下文元素转换为 GuideChatViewModel，类型不符时返回 null
class SessionHost : Function1<CoroutineContext.Element?, GuideChatViewModel?> {
    companion object {
        @JvmField
        val instance: Function1<CoroutineContext.Element?, GuideChatViewModel?> = SessionHost()
    }

    override fun invoke(element: CoroutineContext.Element?): GuideChatViewModel? = element as? GuideChatViewModel
}
