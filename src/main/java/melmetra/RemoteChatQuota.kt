/*
 * Holds the latest remote quota for the current user, fetched through the network client after
 * waiting for connectivity. Users with a third-party id get a VipQuota from the user endpoint, and
 * others get a VipFreeQuota from the style endpoint. lastUpdateTime is set after either attempt,
 * whether or not it succeeded.
 */
package melmetra

import account.AuthType
import account.UserManager
import android.net.Network
import android.util.Log
import app.config2.AppNameHolder
import auth.AuthHeaders
import com.lanvovio.chat.quota.model.VipFreeQuota
import com.lanvovio.chat.quota.model.VipQuota
import com.lanvovio.input.infra.network.NetworkClient
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import network.ApiError
import network.ApiResult
import network.ApiSuccess
import network.NetworkCallback
import app.network.NetworkUtils
import session.AppSession

class RemoteChatQuota {

    val apiClientLazy: Lazy<NetworkClient> = lazy {
        NetworkClient()
    }

    var vipQuota: VipQuota? = null

    var vipFreeQuota: VipFreeQuota? = null

    // 最后一次刷新时间
    var lastUpdateTime = 0L

    suspend fun updateQuota() {
        // 等待网络可用后再请求
        suspendCancellableCoroutine<Network> { continuation ->
            val activeNetwork = NetworkUtils.getConnectivityManager().activeNetwork
            if (activeNetwork != null) {
                continuation.resume(activeNetwork)
            } else {
                // With no active network the continuation goes to a NetworkCallback, and
                // updateQuota stays suspended until it is resumed or the coroutine is cancelled.
                NetworkUtils.registerCallback(NetworkCallback(Ref.BooleanRef(), continuation))
            }
        }
        if (UserManager.hasThirdPartyUserId()) {
            // Any failure assigns null, which clears a previously fetched vipQuota.
            vipQuota = when (val result = fetchVipQuota()) {
                is ApiSuccess -> result.data
                is ApiError -> if (result.code == 403) {
                    AppSession.sessionState?.getAuthToken(AuthType.DEVICE)?.let {
                        (fetchVipQuota() as? ApiSuccess<VipQuota>)?.data
                    }
                } else {
                    null
                }
                else -> null
            }
            Log.d(TAG, "updateQuota: vipQuota = ${vipQuota}")
        } else {
            vipFreeQuota = apiClientLazy.value.simpleRequest(
                VipFreeQuota::class.java,
                AppNameHolder.getName(),
                "/api/handwriting/config/quota/style"
            ).let { if (it is ApiSuccess) it.data else null }
            Log.d(TAG, "updateQuota: vipFreeQuota = ${vipFreeQuota}")
        }
        lastUpdateTime = System.currentTimeMillis()
    }

    fun fetchVipQuota(): ApiResult<VipQuota> =
        apiClientLazy.value.request(
            VipQuota::class.java,
            AppNameHolder.getName(),
            "/api/handwriting/user/vip/quota",
            mapOf("isVip" to "true"),
            AppSession.sessionState?.loginToken?.let {
                AuthHeaders.buildHeaders(
                    it,
                    "api-token"
                )
            }
        )

    companion object {
        private const val TAG = "RemoteChatQuota"
    }
}
