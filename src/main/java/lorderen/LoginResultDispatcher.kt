/*
 * Runs a LoginRequestBlock built from the callback holder in the given coroutine context, then
 * passes a non-null result to the holder's listener. A null result, or a listener that is null at
 * that moment, delivers nothing.
 */
package lorderen

import kotlinx.coroutines.CoroutineScope as WorkScope
import handlers.ResultCallbackHolder
import kotlin.coroutines.CoroutineContext

class LoginResultDispatcher(
    val context: CoroutineContext,
    private val callback: ResultCallbackHolder
){
    suspend fun dispatch(scope: WorkScope) {
       when(val r = CoroutineLauncher.runInContext(context, LoginRequestBlock(callback, null))){
           null -> {
               // nothing is delivered for an empty result
           }

           else -> {
               val listener = callback.listener
               if (listener != null) {
                   listener(r)
               }
           }
       }
    }
}
