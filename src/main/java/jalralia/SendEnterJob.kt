/*
 * Sends an ENTER key-down event through the current input connection; the result is null when
 * there is no connection.
 */
package jalralia

import android.view.KeyEvent
import kotlinx.coroutines.CoroutineScope

class SendEnterJob : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? =
        ServiceScopeHolder.inputConnection()?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
}
