/*
 * Waits for a network, fetches check-in info and retries once on 403. For lifetime VIP or test
 * users whose status is 0 or 4, it auto-joins first. It then picks a lifetime VIP product to
 * offer, stores the info and product in CheckInManager, fetches the state and notifies listeners
 * on Main.
 */
package checkin

import android.net.Network
import com.base.subscribe.PaySdkManager
import com.base.subscribe.manager.SkuDataHolder
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import com.tools.pay.PaySdk
import com.lanvovio.input.infra.network.RequestHelper
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.network.ApiResult
import app.network.ErrorResult
import app.network.NetworkUtils
import app.network.OneShotNetworkCallback
import app.network.SuccessResult
import app.pay.PayUtil
import server.ServerUrlProvider
import app.session.UserSession
import garmeren.UserChatInfoManager

internal object CheckInRefreshJob {
    suspend fun execute() {
        // The token is read before the network wait. Every later login check uses this value, even
        // if the token changes meanwhile.
        val noCheckin = UserChatInfoManager.remoteDataSource?.loginToken
        awaitNetwork()
        var checkinResult = requestCheckInInfo()
        // 返回 403 时再请求一次
        if ((checkinResult as? ErrorResult)?.code == 403) {
            checkinResult = requestCheckInInfo()
        }
        // Any non-success result leaves checkinInfo null.
        var checkinInfo = (checkinResult as? SuccessResult)?.data as UserCheckInInfo?
        if (noCheckin != null && UserSession.isForeverVipOrTest() && checkinInfo != null &&
            (checkinInfo.status == 0 || checkinInfo.status == 4)
        ) {
            val autoJoinInfo = CheckInManager.autoJoinCheckIn(checkinInfo)
            // A failed auto-join clears the info and product, notifies listeners and returns
            // without fetching the state.
            if (autoJoinInfo == null) {
                CheckInManager.currentInfo = null
                CheckInManager.vipProduct = null
                withContext(Dispatchers.Main) {
                    CheckInListenerNotifier.execute()
                }
                return
            }
            checkinInfo = autoJoinInfo
        }

        val status = checkinInfo?.status
        // With a token, the product is queried only for status 0 or 4. For example, status 3 gives
        // null and status 4 queries. Without a token, it always queries.
        val product = if (noCheckin != null &&
            (status == null || status != 0) &&
            (status == null || status != 4)
        ) {
            null
        } else {
            SkuDataHolder.mergeSkuList("page1", PaySdk.querySkus("page1", true), PayUtil.payChannelConfig)
                .firstOrNull {
                    // The product must be a lifetime VIP product. When Huawei pay is supported, it
                    // must also list channel 5.
                    it.isForeverVip && (!PaySdkManager.isSupportHuaweiPay() || 5 in it.supportPayChannel())
                }
        }

        CheckInManager.vipProduct = product
        CheckInManager.currentInfo = checkinInfo
        CheckInManager.fetchCheckInStatus()
        withContext(Dispatchers.Main) {
            CheckInListenerNotifier.execute()
        }
    }

    // 等待有可用网络
    private suspend fun awaitNetwork(): Network {
        // Resumes at once with the active network. Otherwise a one-shot callback resumes the
        // continuation when a network appears.
        return suspendCancellableCoroutine { cont ->
            val active = NetworkUtils.getConnectivityManager().activeNetwork
            if (active != null) {
                cont.resume(active)
            } else {
                NetworkUtils.registerCallback(OneShotNetworkCallback(Ref.BooleanRef(), cont))
            }
        }
    }

    private fun requestCheckInInfo(): ApiResult {
        val params = emptyMap<String, String>()
        val token = UserChatInfoManager.remoteDataSource?.loginToken
        val baseUrl = ServerUrlProvider.instance()
        // The api-token header is sent only when a token exists. Otherwise no headers are passed.
        val headers = if (token != null) mapOf("api-token" to token.loginToken) else null
        return RequestHelper.getEntity(
            UserCheckInInfo::class.java,
            baseUrl,
            "/api/handwriting/clock/info",
            params,
            headers,
        )
    }
}
