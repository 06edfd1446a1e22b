package checkin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun cancelAndRestartJob() {
    // The previous job is cancelled but not awaited.
    CheckInManager.checkInService?.cancel()
    // This suspends until the new job finishes, then clears the reference.
    CheckInManager.checkInService = CheckInManager.scope.launch(Dispatchers.IO) { CheckInRefreshJob.execute() }.also {
        it.join()
    }
    CheckInManager.checkInService = null
}
