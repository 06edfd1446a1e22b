/*
 * Submits a recheck request built from a RecheckInfo and, on success, stores the returned check-in
 * info and refreshes status. The RecheckInfo is serialized to JSON with Moshi and posted with the
 * login token header on the IO dispatcher, retrying once on a 403. After the network step,
 * CheckInManager.fetchCheckInStatus is called, and the listeners are invoked only after it
 * returns.
 */
package checkin

import com.lanvovio.input.infra.network.RequestHelper
import com.talrovan.input.member.checkin.data.model.RecheckInfo
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import app.json.MoshiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ErrorResult
import app.network.SuccessResult
import app.checkin.CheckInEvent
import server.ServerUrlProvider
import garmeren.UserChatInfoManager

/**
 * Returns NetworkError without a token and Error on an error result. Otherwise it returns Joined
 * after refreshing status and notifying listeners.
 */
suspend fun recheckFlow(recheckInfo: RecheckInfo): CheckInEvent {
    // Only the token's presence is checked here; the header is built later from a fresh read.
    UserChatInfoManager.remoteDataSource?.loginToken ?: return CheckInEvent.NetworkError
    withContext(Dispatchers.IO) {
        val card = emptyMap<String, String>()
        val adapter = MoshiProvider.get().adapter(RecheckInfo::class.java)
        // A serialization failure is printed and yields a null body, yet the request is still
        // sent.
        val gsonData = try {
            adapter.toJson(recheckInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val loginToken = UserChatInfoManager.remoteDataSource?.loginToken
        val baseUrl = ServerUrlProvider.instance()
        val headers = loginToken?.let { mapOf("api-token" to it.loginToken) }
        var replacement = RequestHelper.getEntityWithBody(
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
            val retryBaseUrl = ServerUrlProvider.instance()
            val retryHeaders = retryToken?.let { mapOf("api-token" to it.loginToken) }
            replacement = RequestHelper.getEntityWithBody(
                UserCheckInInfo::class.java,
                retryBaseUrl,
                "/api/handwriting/clock/replacement",
                card,
                gsonData,
                retryHeaders
            )
        }
        // The block's value is the final ApiResult, after any retry.
        replacement
    }.let { apiResult ->
        when (apiResult) {
            is SuccessResult -> {
                // A success with null data clears currentInfo.
                CheckInManager.currentInfo = apiResult.data as UserCheckInInfo?
            }

            is ErrorResult -> {
                // An error result exits without refreshing status or notifying listeners.
                return CheckInEvent.Error
            }
        }
    }
    // A result that is neither SuccessResult nor ErrorResult also reaches here, leaving
    // currentInfo unchanged.
    CheckInManager.fetchCheckInStatus()
    for (listener in CheckInManager.listeners) {
        listener()
    }
    return CheckInEvent.Joined
}
