package tracking

import analytics.AnalyticsEvent
import android.content.Context
import android.util.Log
import app.context.AppContext
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

/**
 * Reports the app's analytics events to Umeng. An event goes with the parameters set on it, which
 * are cleared once it is reported.
 */
object Analytics {

    @JvmStatic
    fun track(event: AnalyticsEvent) {
        val params = event.params
        event.params = null
        if (params.isNullOrEmpty()) {
            MobclickAgent.onEvent(AppContext.appContext, event.eventId)
        } else {
            MobclickAgent.onEventObject(AppContext.appContext, event.eventId, params)
        }
    }

    // The same report under the other names the callers use.
    fun report(event: AnalyticsEvent) = track(event)
    fun reportGuide(event: AnalyticsEvent) = track(event)
    fun logEvent(event: AnalyticsEvent) = track(event)
    fun log(event: AnalyticsEvent) = track(event)
    fun record(event: AnalyticsEvent) = track(event)
    fun onEvent(event: AnalyticsEvent) = track(event)
    fun trackEvent(event: AnalyticsEvent) = track(event)
    fun v(event: AnalyticsEvent) = track(event)
    fun log2File(event: AnalyticsEvent) = track(event)

    @JvmStatic
    fun e(throwable: Throwable) {
        Log.e("Analytics", throwable.toString(), throwable)
    }

    fun logError(throwable: Throwable) = e(throwable)

    fun getContext(): Context = AppContext.appContext

    /** The app token that InputApp keeps once consent is given. */
    fun getToken(context: Context): String? = AppContext.token

    @JvmStatic
    fun toMap(json: JSONObject): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        for (key in json.keys()) {
            map[key] = json.opt(key)
        }
        return map
    }

    fun clampToInt(value: Long): Int = value.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()

    // The page, actions and outcomes of the check-in pay page's reports (checkin.ui.TimelyEvent).
    const val CHECK_IN = "check_in"
    const val CLOSE = "close"
    const val PAYMENT = "payment"
    const val WX_PAY = "wx_pay"
    const val ALI_PAY = "ali_pay"
    const val SUCCESS = "success"
    const val FAIL = "fail"
}
