package app.callbacks

import app.result.ResultCallbackHolder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * CoroutineExceptionHandler 的具名类。
 *
 * 通过 [orderInfo] 区分两种来源，把异常转发给 [service] 持有的错误回调。
 *
 * @property service   持有错误回调的对象
 * @property orderInfo 错误回调类型
 */
class ErrorHandlerElement(
    private val service: Any,
    private val orderInfo: Int
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    /**
     * Registered under the CoroutineExceptionHandler key, so a context holds only one such
     * handler, and it receives only exceptions that no other code caught.
     */
    override fun handleException(p0: CoroutineContext, p1: Throwable) {
        when (orderInfo) {
            // 转发给 AppCoroutineScope 的错误回调
            0 -> {
                val callback = (service  as AppCoroutineScope).onError
                callback?.invoke(p1)
            }

            // 转发给 ResultCallbackHolder 的错误回调
            else -> {
                (service  as ResultCallbackHolder).onError?.invoke(p1)
            }
        }
    }
}
