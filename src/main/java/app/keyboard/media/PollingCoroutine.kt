/*
 * Calls refreshPlayer every 200 ms until the coroutine is cancelled, so the scope must dispatch on
 * the main thread.
 */
package app.keyboard.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.pollPlayer(viewModel: KeyboardMediaViewModel) {
    while (isActive) {
        viewModel.refreshPlayer()
        delay(200L)
    }
}
