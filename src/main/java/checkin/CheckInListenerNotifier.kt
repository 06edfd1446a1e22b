/*
 * Calls each registered check-in listener in list order, on the caller's dispatcher.
 */
package checkin

internal object CheckInListenerNotifier {
    suspend fun execute() {
        for (listener in CheckInManager.listeners) {
            listener()
        }
    }
}
