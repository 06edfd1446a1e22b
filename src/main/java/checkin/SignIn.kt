/*
 * Posts a sign-in request with no body and returns the raw ApiResult, retrying once with re-read
 * credentials when the first answer is a 403. It does not switch dispatchers, so the request runs
 * on the caller's context, and it updates no CheckInManager state.
 */
package checkin

import com.lanvovio.input.infra.network.RequestHelper
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import app.network.ApiResult
import app.network.ErrorResult
import server.ServerUrlProvider
import garmeren.UserChatInfoManager

suspend fun signIn(): ApiResult {
    val card = emptyMap<String, String>()
    val loginToken = UserChatInfoManager.remoteDataSource?.loginToken
    val baseUrl = ServerUrlProvider.instance()
    // A missing token leaves headers null rather than aborting the call.
    val headers = loginToken?.let { mapOf("api-token" to it.loginToken) }
    var ignore = RequestHelper.getEntityWithBody(
        UserCheckInInfo::class.java,
        baseUrl, "/api/handwriting/clock/signin",
        card, null,
        headers
    )
    // A 403 answer is retried once with freshly read credentials.
    if (ignore is ErrorResult && ignore.code == 403) {
        val retryToken = UserChatInfoManager.remoteDataSource?.loginToken
        val retryBaseUrl = ServerUrlProvider.instance()
        val retryHeaders = retryToken?.let { mapOf("api-token" to it.loginToken) }
        ignore = RequestHelper.getEntityWithBody(
            UserCheckInInfo::class.java,
            retryBaseUrl, "/api/handwriting/clock/signin",
            card, null,
            retryHeaders
        )
    }
    // The retry's result is returned whether or not it succeeded.
    return ignore
}
