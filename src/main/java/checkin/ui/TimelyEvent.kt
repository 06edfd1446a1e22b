package checkin.ui

import app.context.AppContext
import com.umeng.analytics.MobclickAgent

/**
 * The check-in pay page's at-once report: one analytics event with the page, the action taken
 * there and, for a payment, how it ended.
 */
object TimelyEvent {
    fun report(screen: String, action: String, event: String? = null) {
        val params = HashMap<String, Any>()
        params["action"] = action
        if (event != null) params["event"] = event
        MobclickAgent.onEventObject(AppContext.appContext, screen, params)
    }
}
