package checkin

import auth.HeaderUtils
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import app.network.ApiResult
import app.network.ErrorResult
import server.ApiConfig
import garmeren.UserChatInfoManager

/**
 * Unlike the other flows, this has no login check and no dispatcher switch. Without a token the
 * request is sent with null headers. Any result, including a failed retry, goes back to the
 * caller.
 */
suspend fun signIn(): ApiResult<UserCheckInInfo> {
    val repository = CheckInManager.repository
    val card = emptyMap<String, String>()
    val loginToken = UserChatInfoManager.remoteDataSource?.loginToken
    val baseUrl = ApiConfig.baseUrl()
    val headers = loginToken?.let { HeaderUtils.tokenHeaders(it, "api-token") }
    // Sign-in sends no request body.
    var ignore = repository.requestHelper.post(
        UserCheckInInfo::class.java,
        baseUrl, "/api/handwriting/clock/signin",
        card, null,
        headers
    )
    // A 403 answer is retried once with freshly read credentials.
    if (ignore is ErrorResult && ignore.code == 403) {
        val retryToken = UserChatInfoManager.remoteDataSource?.loginToken
        val retryBaseUrl = ApiConfig.baseUrl()
        val retryHeaders = retryToken?.let { HeaderUtils.tokenHeaders(it, "api-token") }
        ignore = repository.requestHelper.post(
            UserCheckInInfo::class.java,
            retryBaseUrl, "/api/handwriting/clock/signin",
            card, null,
            retryHeaders
        )
    }
    return ignore
}
