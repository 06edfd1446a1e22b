/*
 * For a logged-in user, it sends the join request on IO. Only when the response has status 3 does
 * it store that response as the current info, call every listener on the caller's dispatcher and
 * return true. Otherwise it returns false and leaves state unchanged.
 */
package checkin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import garmeren.UserChatInfoManager

internal object CheckInStatusJob {
    suspend fun execute(): Boolean {
        if (UserChatInfoManager.remoteDataSource?.loginToken == null) return false

        val checkInInfo = withContext(Dispatchers.IO) {
            CheckInStatusFetchLambda.execute()
        }
        if (checkInInfo != null && checkInInfo.status == 3) {
            CheckInManager.currentInfo = checkInInfo
            for (listener in CheckInManager.listeners) {
                listener()
            }
            return true
        }
        return false
    }
}
