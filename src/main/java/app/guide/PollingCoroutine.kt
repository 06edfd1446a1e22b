package app.guide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.pollWhileActive(owner: HoverBallViewModel) {
    // Refreshes hover-ball state every 200 ms until the scope is cancelled.
    while (isActive) {
        owner.updateHoverBallState()
        delay(200L)
    }
}
