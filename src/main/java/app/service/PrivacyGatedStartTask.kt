package app.service

import auth.AccessTokenManager
import app.network.NetworkUtils

/**
 * Refreshes the access token when the network is available.
 */
class PrivacyGatedStartTask {
    suspend fun run() {
        // Without a connection the refresh is skipped, not retried here.
        if (NetworkUtils.hasInternetConnection()) {
            AccessTokenManager.refreshAccessToken()
        }
    }
}
