package checkin.ui

import app.session.UserSession
import checkin.CheckInManager
import checkin.cancelAndRestartJob

internal suspend fun CheckInPayFragment.initCheckIn() {
    cancelAndRestartJob()
    val session = UserSession
    // These sessions return before any payment. The refresh still runs first.
    if (session.isForeverVipOrTest()) {
        return
    }
    if (CheckInManager.currentInfo?.status == 0) {
        startPayment()
    }
}
