/*
 * Fetches the CheckInInfo list for a date range from the clock-days endpoint. When a login token
 * exists, it is sent as the api-token header.
 */
package app.viewmodel

import garmeren.UserChatInfoManager
import com.talrovan.input.member.checkin.data.model.CheckInInfo
import com.lanvovio.input.infra.network.RequestHelper
import app.network.ApiResult
import app.network.ErrorResult
import server.ServerUrlProvider

internal suspend fun fetchCheckInDays(startDate: String, endDate: String): ApiResult {
    val queryParams = mapOf(
        "startDate" to startDate,
        "endDate" to endDate
    )
    // With no login token the headers argument is null, so the request goes out without an
    // api-token header.
    val result1 = RequestHelper.getList(
        entityClazz = CheckInInfo::class.java,
        baseUrl = ServerUrlProvider.instance(),
        subPath = "/api/handwriting/clock/days",
        query = queryParams,
        headers = UserChatInfoManager.remoteDataSource?.loginToken?.let { token ->
            mapOf("api-token" to token.loginToken)
        }
    )
    // On 403 the request is sent once more, re-reading the login token.
    return if (result1 is ErrorResult && result1.code == 403) {
        // Whatever this second call returns is passed back, even another 403; there is no further
        // retry.
        RequestHelper.getList(
            entityClazz = CheckInInfo::class.java,
            baseUrl = ServerUrlProvider.instance(),
            subPath = "/api/handwriting/clock/days",
            query = queryParams,
            headers = UserChatInfoManager.remoteDataSource?.loginToken?.let { token ->
                mapOf("api-token" to token.loginToken)
            }
        )
    } else {
        result1
    }
}
