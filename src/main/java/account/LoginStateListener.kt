/*
 * Singleton callback that posts a ReportTask on any login-state change, ignoring the flag.
 */
package account

import event.EventBus

class LoginStateListener : (Boolean) -> Unit {
    companion object {
        @JvmStatic
        val getInstance: LoginStateListener = LoginStateListener()

    }

    override fun invoke(isLoggedIn: Boolean) {
        EventBus.post(ReportTask(1))
    }
}
