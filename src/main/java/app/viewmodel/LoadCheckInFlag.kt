/*
 * Runs CheckInStatusJob on the IO dispatcher and publishes its result to actionEvent.
 */
package app.viewmodel

import checkin.CheckInStatusJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CountdownViewModel.loadCheckInFlag() {
    val result = withContext(Dispatchers.IO) { CheckInStatusJob.execute() }
    actionEvent.value = result
}
