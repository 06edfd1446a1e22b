/*
 * Waits for user info loading to finish and stops if no user is logged in. It then suspends until
 * a network is available and runs a full user info sync.
 */
package garmeren

import android.net.Network
import android.util.Log
import app.network.NetworkUtils
import app.network.OneShotNetworkCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

internal suspend fun WaitNetworkJob() {
    UserChatInfoManager.userInfoLoadJob?.join()
    Log.d("UserChatInfoManager", "initGetUserInfoAndCharactersJob: ")
    // Without a current login there is nothing to sync, so the job ends without waiting for the
    // network.
    UserChatInfoManager.currentUserLoginInfo ?: return
    Log.d("UserChatInfoManager", "initGetUserInfoAndCharactersJob: waitUtilNetworkAvailable")
    // Suspend until a network is available: resume at once if one is active, else wait for the callback
    suspendCancellableCoroutine<Network> { continuation ->
        val activeNetwork = NetworkUtils.getConnectivityManager().activeNetwork
        if (activeNetwork != null) {
            continuation.resume(activeNetwork)
        } else {
            val resumed = Ref.BooleanRef()
            NetworkUtils.registerCallback(OneShotNetworkCallback(resumed, continuation))
        }
    }
    Log.d("UserChatInfoManager", "initGetUserInfoAndCharactersJob: waitUtilNetworkAvailable success")
    // The first argument is true here, unlike the init and reload jobs, which pass false.
    UserChatInfoManager.syncAllUserInfo(true, true)
}
