package app.analytics

/** The analytics the app can start with; Umeng is the one there is. */
enum class AnalyticsProviderType {
    DEFAULT,
}

/** Holds which analytics provider the app uses. */
object RetainHelper {
    var providerType = AnalyticsProviderType.DEFAULT
}
