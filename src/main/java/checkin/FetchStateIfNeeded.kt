package checkin

import auth.HeaderUtils
import com.talrovan.input.member.checkin.data.model.UserCheckInState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ErrorResult
import app.network.SuccessResult
import server.ApiConfig
import garmeren.UserChatInfoManager

/**
 * Only status 1 or 3 triggers a request. Any other status, or no current info, resets checkInState
 * to null. The stored value is returned.
 */
suspend fun fetchStateIfNeeded(): UserCheckInState? {
    val status = CheckInManager.currentInfo?.status
    CheckInManager.checkInState = if (status == 3 || status == 1) {
        withContext(Dispatchers.IO) {
            val repository = CheckInManager.repository
            val card = emptyMap<String, String>()
            val loginToken = UserChatInfoManager.remoteDataSource?.loginToken
            val baseUrl = ApiConfig.baseUrl()
            val headers = loginToken?.let { HeaderUtils.tokenHeaders(it, "api-token") }
            var checkRecharge = repository.requestHelper.get(
                UserCheckInState::class.java,
                baseUrl,
                "api/handwriting/clock/replacement/check",
                card,
                headers
            )
            // A 403 answer is retried once with freshly read credentials.
            if (checkRecharge is ErrorResult && checkRecharge.code == 403) {
                val retryToken = UserChatInfoManager.remoteDataSource?.loginToken
                val retryBaseUrl = ApiConfig.baseUrl()
                val retryHeaders = retryToken?.let { HeaderUtils.tokenHeaders(it, "api-token") }
                checkRecharge = repository.requestHelper.get(
                    UserCheckInState::class.java,
                    retryBaseUrl,
                    "api/handwriting/clock/replacement/check",
                    card,
                    retryHeaders
                )
            }
            // A failed request also stores null and overwrites any earlier state.
            if (checkRecharge is SuccessResult) checkRecharge.data else null
        }
    } else null
    return CheckInManager.checkInState
}
