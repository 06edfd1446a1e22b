/*
 * Suspends until the current check-in refresh job finishes, or returns null when none exists.
 */
package checkin

internal object CheckInInitJob {
    suspend fun execute(): Unit? {
        return CheckInManager.checkInService?.join()
    }
}
