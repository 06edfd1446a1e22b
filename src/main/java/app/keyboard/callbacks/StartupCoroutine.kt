/*
 * When invoked, suspends while AccessTokenManager refreshes the access token.
 */
package app.keyboard.callbacks

import analytics.report.AccessTokenManager
import kotlinx.coroutines.CoroutineScope

class StartupCoroutine {
    suspend operator fun invoke(scope: CoroutineScope) {
        AccessTokenManager.refreshAccessToken()
    }
}
