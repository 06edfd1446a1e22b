package analytics

/** The callers' second name for the app's analytics events. */
typealias AnalyticsEvent2 = AnalyticsEvent
