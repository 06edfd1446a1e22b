package checkin.ui

import app.session.UserSession
import checkin.CheckInManager

internal suspend fun CheckInPayFragment.initCheckIn() {
    CheckInManager.prepareCheckInNative()
    val session = UserSession
    // These sessions return before any payment. prepareCheckInNative still runs first.
    if (session.isForeverVipOrTest()) {
        return
    }
    if (CheckInManager.checkInState?.status == 0) {
        startPayment()
    }
}
