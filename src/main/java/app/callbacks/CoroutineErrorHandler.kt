/*
 * Coroutine exception handler registered under the CoroutineExceptionHandler key that passes an
 * uncaught exception to an onError callback. Type 0 reads that callback from a CoroutineHolder,
 * and any other type reads it from an AdSettingsStore.
 */
package app.callbacks

import app.load.AdSettingsStore
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(
    val holder: Any?,
    val type: Int
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (type) {
            0 -> {
                // In either branch, a null onError means the exception is dropped with no further
                // handling.
                val handler = (holder as CoroutineHolder).onError
                @Suppress("UNCHECKED_CAST")
                if (handler != null) (handler as ((Throwable) -> Any?)).invoke(exception)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = (holder as AdSettingsStore).onError as ((Throwable) -> Any?)?
                callback?.invoke(exception)
            }
        }
    }
}
