package analytics

import app.analytics.AnalyticsInstanceProvider

/** The analytics the app starts, chosen once by [AnalyticsInstanceProvider]. */
object AnalyticsHolder {
    val analytics = lazy(AnalyticsInstanceProvider.instance)
}
