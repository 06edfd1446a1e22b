/*
 * Sends a check-in join request through the manager's API holder and returns the response.
 */
package checkin

internal object CheckInStatusFetchLambda {
    suspend fun execute() = CheckInManager.networkMonitor.joinCheckIn()
}
