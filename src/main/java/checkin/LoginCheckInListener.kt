/*
 * Restarts the check-in refresh on every login token change, whatever the token.
 */
package checkin

import com.lanvovio.chat.user.model.UserLoginToken

internal object LoginCheckInListener : (UserLoginToken?) -> Unit {
    override fun invoke(token: UserLoginToken?) {
        CheckInManager.launchCheckInRefresh()
    }
}
