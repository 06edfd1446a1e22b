/*
 * Runs UserSession.logout for the activity, passing a lambda that invokes DispatchLambda(activity,
 * 8).
 */
package fenbezo

import app.callbacks.DispatchLambda
import app.session.UserSession
import com.talrovan.input.about.UserLogoutActivity

object UserLogoutTask {
    suspend fun logout(activity: UserLogoutActivity) {
        UserSession.logout(activity) { DispatchLambda(activity, 8).invoke() }
    }
}
