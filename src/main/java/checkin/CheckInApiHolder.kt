package checkin

import app.network.ErrorResult
import app.network.SuccessResult
import com.lanvovio.input.infra.network.RequestHelper
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import garmeren.UserChatInfoManager
import server.ServerUrlProvider

/** The check-in program's join request, which the server grants to a paid lifetime membership. */
class CheckInApiHolder {

    /** The check-in info after joining, or null when the server refuses or cannot be reached. */
    fun joinCheckIn(): UserCheckInInfo? {
        var result = RequestHelper.getEntityWithBody(
            UserCheckInInfo::class.java,
            ServerUrlProvider.instance(),
            "/api/handwriting/clock/join",
            emptyMap(),
            null,
            UserChatInfoManager.remoteDataSource?.loginToken?.let { mapOf("api-token" to it.loginToken) }
        )
        // A 403 answer is retried once with freshly read credentials.
        if (result is ErrorResult && result.code == 403) {
            result = RequestHelper.getEntityWithBody(
                UserCheckInInfo::class.java,
                ServerUrlProvider.instance(),
                "/api/handwriting/clock/join",
                emptyMap(),
                null,
                UserChatInfoManager.remoteDataSource?.loginToken?.let { mapOf("api-token" to it.loginToken) }
            )
        }
        return (result as? SuccessResult)?.data as UserCheckInInfo?
    }
}
