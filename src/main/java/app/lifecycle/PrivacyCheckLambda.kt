package app.lifecycle

import kotlinx.coroutines.CoroutineScope as LaunchScope
import app.network.NetworkUtils
import analytics.report.TokenManager

/**
 * The speech token is refreshed only with a network connection; otherwise nothing is done.
 */
val privacyCheck: suspend LaunchScope.() -> Unit = {
    if (NetworkUtils.hasInternetConnection()) {
        TokenManager.refreshAccessToken()
    }
}
