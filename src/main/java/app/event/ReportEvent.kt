package app.event

import app.ad.prefs.AdPrefs
import app.session.UserSession

/**
 * Posted on EventBus by the session's login-state and account-config hooks (kinds 6 and 7) and by
 * AdPrefs when the incentive VIP window changes (kind 8, which runs AdPrefs.callback): each hands
 * the current user to every UserSession listener again.
 */
class ReportEvent(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6, 7 -> UserSession.listeners.forEach { it(UserSession.currentUser) }
            8 -> AdPrefs.callback?.invoke()
        }
    }
}
