package app.guide

import brimedex.CoroutineCanceler
import brimedex.CoroutineScope
import brimedex.Delays

suspend fun CoroutineScope.pollWhileActive(owner: HoverBallViewModel) {
    // Refreshes hover-ball state every 200 ms until the scope is cancelled.
    while (CoroutineCanceler.isActive(this)) {
        owner.updateHoverBallState()
        Delays.delay(200L)
    }
}
