/*
 * Cancels any running refresh job, starts CheckInRefreshJob.execute on the IO dispatcher, waits
 * for it, then clears the stored job.
 */
package checkin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun cancelAndRestartJob() {
    CheckInManager.checkInService?.cancel()
    val job = CheckInManager.scope.launch(Dispatchers.IO) { CheckInRefreshJob.execute() }
    CheckInManager.checkInService = job
    job.join()
    CheckInManager.checkInService = null
}
