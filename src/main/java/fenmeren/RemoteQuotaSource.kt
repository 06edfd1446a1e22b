/*
 * Loads the user's quota from the server once a network is available and keeps the latest result
 * in vipQuota or vipFreeQuota. Users with a third-party id get their VIP quota, sent with the
 * login token, plus one device re-login and retry on a 403 error. Other users get the free quota
 * style config. A failed request leaves null in whichever field was being fetched.
 */
package fenmeren

import android.net.Network
import android.util.Log
import garmeren.UserChatInfoManager
import com.lanvovio.chat.quota.model.VipFreeQuota
import com.lanvovio.chat.quota.model.VipQuota
import com.lanvovio.input.infra.network.RequestHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref
import app.network.ApiResult
import app.network.ErrorResult
import app.network.NetworkUtils
import app.network.OneShotNetworkCallback
import app.network.SuccessResult
import server.ServerUrlProvider
import app.session.LoginType
import app.session.UserSession

internal class RemoteQuotaSource {
    var vipQuota: VipQuota? = null
    var vipFreeQuota: VipFreeQuota? = null

    /**
     * Resolved on first use through ServiceFactory.networkProvider, which yields RequestHelper;
     * the casts in the fetch methods rely on that.
     */
    private val network by lazy(ServiceFactory.networkProvider)

    suspend fun fetchQuotas() {
        // Wait until a network is available before requesting
        suspendCancellableCoroutine<Network> { continuation ->
            val activeNetwork = NetworkUtils.getConnectivityManager().activeNetwork
            if (activeNetwork != null) {
                continuation.resumeWith(Result.success(activeNetwork))
            } else {
                val resumed = Ref.BooleanRef()
                NetworkUtils.registerCallback(OneShotNetworkCallback(resumed, continuation))
            }
        }
        // Each call updates only one of the two fields, and the other keeps its earlier value.
        if (UserSession.hasThirdPartyUserId()) {
            vipQuota = when (val result = fetchVipQuota()) {
                is SuccessResult -> result.data as VipQuota?
                is ErrorResult -> {
                    val code = result.code
                    // On 403 log in again with the device and retry once
                    if (code == 403) {
                        // The retry runs only if the device login returns non-null, and a retry
                        // that fails again also yields null.
                        if (UserChatInfoManager.remoteDataSource?.login(LoginType.DEVICE) != null) {
                            (fetchVipQuota() as? SuccessResult)?.data as VipQuota?
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
                else -> null
            }
            Log.d("RemoteChatQuota", "updateQuota: vipQuota = $vipQuota")
        } else {
            vipFreeQuota = when (val result = fetchVipFreeQuota()) {
                is SuccessResult -> result.data as VipFreeQuota?
                else -> null
            }
            Log.d("RemoteChatQuota", "updateQuota: vipFreeQuota = $vipFreeQuota")
        }
    }

    fun fetchVipQuota(): ApiResult {
        // Without a login token, the header map passed to getEntity is null.
        val token = UserChatInfoManager.remoteDataSource?.loginToken
        return (network as RequestHelper).getEntity(
            VipQuota::class.java,
            ServerUrlProvider.instance(),
            "/api/handwriting/user/vip/quota",
            mapOf("isVip" to "true"),
            token?.let { mapOf("api-token" to it.loginToken) }
        )
    }

    private fun fetchVipFreeQuota(): ApiResult = (network as RequestHelper).getEntity(
        VipFreeQuota::class.java,
        ServerUrlProvider.instance(),
        "/api/handwriting/config/quota/style"
    )
}
