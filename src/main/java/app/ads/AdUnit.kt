package app.ads

/**
 * The app's ad placements. Each has a slot id (sid) of the ad aggregator for test builds and one
 * for production.
 */
enum class AdUnit(val testSid: String, val prodSid: String) {
    DOMESTIC_APP_OPEN("test_app_open", "app_open"),
    DOMESTIC_INTERSTITIAL("test_interstitial", "interstitial"),
    DOMESTIC_REWARD_VIDEO("test_reward_video", "reward_video"),
    DOMESTIC_NATIVE("test_native", "native"),
}
