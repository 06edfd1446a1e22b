/*
 * Fetches the user's check-in state over the network when the current info's status calls for it,
 * and caches the outcome in CheckInManager.checkInState. The request runs on the IO dispatcher
 * with an empty query map and a token header built from the stored login token, and a 403 triggers
 * one retry. Any non-success result, or a status outside the two accepted values, leaves the
 * cached state null.
 */
package checkin

import com.lanvovio.input.infra.network.RequestHelper
import com.talrovan.input.member.checkin.data.model.UserCheckInState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ErrorResult
import app.network.SuccessResult
import server.ServerUrlProvider
import garmeren.UserChatInfoManager

suspend fun fetchStateIfNeeded(): UserCheckInState? {
    val status = CheckInManager.currentInfo?.status
    // Only status 3 or 1 sends the request; a null currentInfo gives a null status, so the state
    // is reset to null.
    CheckInManager.checkInState = if (status == 3 || status == 1) {
        withContext(Dispatchers.IO) {
            val card = emptyMap<String, String>()
            val loginToken = UserChatInfoManager.remoteDataSource?.loginToken
            val baseUrl = ServerUrlProvider.instance()
            // Without a stored token the headers are null and the request is sent without the
            // token header.
            val headers = loginToken?.let { mapOf("api-token" to it.loginToken) }
            var checkRecharge = RequestHelper.getEntity(
                UserCheckInState::class.java,
                baseUrl,
                "api/handwriting/clock/replacement/check",
                card,
                headers
            )
            // A 403 answer is retried once with freshly read credentials.
            if (checkRecharge is ErrorResult && checkRecharge.code == 403) {
                val retryToken = UserChatInfoManager.remoteDataSource?.loginToken
                val retryBaseUrl = ServerUrlProvider.instance()
                val retryHeaders = retryToken?.let { mapOf("api-token" to it.loginToken) }
                checkRecharge = RequestHelper.getEntity(
                    UserCheckInState::class.java,
                    retryBaseUrl,
                    "api/handwriting/clock/replacement/check",
                    card,
                    retryHeaders
                )
            }
            if (checkRecharge is SuccessResult) checkRecharge.data as UserCheckInState? else null
        }
    } else null
    return CheckInManager.checkInState
}
