/*
 * Exposes one callback that ignores its argument and posts ReportEvent(6).
 */
package app.session

import app.event.EventBus
import app.event.ReportEvent

object LoginStateListener {
    val instance: (Boolean?) -> Unit = {
        EventBus.post(ReportEvent(6))
    }
}
