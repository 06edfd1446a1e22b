/*
 * Runs CheckInInfoLoader on the IO dispatcher and discards whatever it returns.
 */
package app.viewmodel

import checkin.CheckInInfoLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun prefetchRecheckData() {
    withContext(Dispatchers.IO) { CheckInInfoLoader.execute() }
}
