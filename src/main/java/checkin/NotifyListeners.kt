package checkin

/**
 * Listeners run synchronously on the caller's thread, in list order.
 */
fun notifyListeners() {
    for (listener in CheckInManager.listeners) {
        listener()
    }
}
