/*
 * Saves cashback account details and reports whether the server returned updated check-in info.
 * The account object is serialized with Moshi and posted on the IO dispatcher with the login token
 * header, retrying once on a 403. A non-null result replaces CheckInManager.currentInfo and
 * notifies each listener.
 */
package checkin

import com.lanvovio.input.infra.network.RequestHelper
import com.talrovan.input.member.checkin.data.model.CashbackAccountInfo
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import app.json.MoshiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ErrorResult
import app.network.SuccessResult
import server.ServerUrlProvider
import garmeren.UserChatInfoManager

suspend fun saveCashbackFlow(cashbackAccountInfo: CashbackAccountInfo): Boolean {
    // Without a stored token no request is made and false is returned.
    UserChatInfoManager.remoteDataSource?.loginToken ?: return false
    return withContext(Dispatchers.IO) {
        val card = emptyMap<String, String>()
        val adapter = MoshiProvider.get().adapter(CashbackAccountInfo::class.java)
        // If serialization throws, the error is printed and the request goes out with a null body.
        val cash = try {
            adapter.toJson(cashbackAccountInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val loginToken = UserChatInfoManager.remoteDataSource?.loginToken
        val baseUrl = ServerUrlProvider.instance()
        val headers = loginToken?.let { mapOf("api-token" to it.loginToken) }
        var saveAccount = RequestHelper.getEntityWithBody(
            UserCheckInInfo::class.java,
            baseUrl,
            "/api/handwriting/clock/account/save",
            card,
            cash,
            headers
        )
        // A 403 answer is retried once with freshly read credentials.
        if (saveAccount is ErrorResult && saveAccount.code == 403) {
            val retryToken = UserChatInfoManager.remoteDataSource?.loginToken
            val retryBaseUrl = ServerUrlProvider.instance()
            val retryHeaders = retryToken?.let { mapOf("api-token" to it.loginToken) }
            saveAccount = RequestHelper.getEntityWithBody(
                UserCheckInInfo::class.java,
                retryBaseUrl,
                "/api/handwriting/clock/account/save",
                card,
                cash,
                retryHeaders
            )
        }
        // An error result, a result of any other type, or a success with null data all become null
        // here.
        if (saveAccount is SuccessResult) saveAccount.data as UserCheckInInfo? else null
    }.let { info ->
        if (info != null) {
            CheckInManager.currentInfo = info
            for (listener in CheckInManager.listeners) {
                listener()
            }
            true
        } else {
            false
        }
    }
}
