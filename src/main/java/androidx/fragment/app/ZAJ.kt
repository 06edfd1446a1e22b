package androidx.fragment.app

import analytics.AnalyticsEvent
import tracking.Analytics

/** Small helpers that the app's code shares. */
object ZAJ {

    /** Reports [reported] with the one parameter [key] = [value], set on [event]. */
    @JvmStatic
    fun v(key: String, value: Any?, event: AnalyticsEvent, reported: AnalyticsEvent) {
        event.params = mapOf(key to value)
        Analytics.track(reported)
    }

    @JvmStatic
    fun d(s: String, hash: Int, multiplier: Int): Int = hash * multiplier + s.hashCode()
}
