package checkin

import auth.HeaderUtils
import com.talrovan.input.member.checkin.data.model.RecheckInfo
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import json.JsonProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ErrorResult
import app.network.SuccessResult
import recheck.RecheckResult
import server.ApiConfig
import garmeren.UserChatInfoManager

/**
 * Returns NotLoggedIn without a token and Failed on an error result. Otherwise it returns Success
 * after refreshing status and notifying listeners.
 */
suspend fun recheckFlow(recheckInfo: RecheckInfo): RecheckResult {
    UserChatInfoManager.remoteDataSource?.loginToken ?: return RecheckResult.NotLoggedIn
    withContext(Dispatchers.IO) {
        val repository = CheckInManager.repository
        val card = emptyMap<String, String>()
        val adapter = JsonProvider.moshi().adapter(RecheckInfo::class.java)
        // If serialization fails, the body is null and the request is still sent.
        val gsonData = try {
            adapter.toJson(recheckInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val loginToken = UserChatInfoManager.remoteDataSource?.loginToken
        val baseUrl = ApiConfig.baseUrl()
        val headers = loginToken?.let { HeaderUtils.tokenHeaders(it, "api-token") }
        var replacement = repository.requestHelper.post(
            UserCheckInInfo::class.java,
            baseUrl,
            "/api/handwriting/clock/replacement",
            card,
            gsonData,
            headers
        )
        // A 403 answer is retried once with freshly read credentials.
        if (replacement is ErrorResult && replacement.code == 403) {
            val retryToken = UserChatInfoManager.remoteDataSource?.loginToken
            val retryBaseUrl = ApiConfig.baseUrl()
            val retryHeaders = retryToken?.let { HeaderUtils.tokenHeaders(it, "api-token") }
            replacement = repository.requestHelper.post(
                UserCheckInInfo::class.java,
                retryBaseUrl,
                "/api/handwriting/clock/replacement",
                card,
                gsonData,
                retryHeaders
            )
        }
        replacement
    }.let { apiResult ->
        when (apiResult) {
            is SuccessResult -> {
                CheckInManager.currentInfo = apiResult.data
            }

            is ErrorResult -> {
                // This returns from recheckFlow itself, because let is inline. The status refresh
                // and listeners are skipped.
                return RecheckResult.Failed()
            }
        }
    }
    // Listeners run only after fetchCheckInStatus returns.
    CheckInManager.fetchCheckInStatus()
    for (listener in CheckInManager.listeners) {
        listener()
    }
    return RecheckResult.Success
}
