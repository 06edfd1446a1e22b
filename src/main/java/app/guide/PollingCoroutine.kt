/*
 * Polls the hover-ball state every 200 ms until the calling coroutine is cancelled.
 */
package app.guide

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

suspend fun HoverBallViewModel.checkChatGuide() {
    while (coroutineContext.isActive) {
        updateHoverBallState()
        delay(200L)
    }
}
