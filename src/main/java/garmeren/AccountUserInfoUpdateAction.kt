/*
 * Handles an account user info update by either signing the chat user out locally or recording a
 * new login and resyncing. It first waits for any pending character load. A missing user or a
 * missing or empty third-platform id counts as signed out: if a token is still held, it clears the
 * token and remote data source, resets the user info, saves it, then removes the stored login
 * state and chat data. Otherwise, when the login type or id differs from the one held, it stores
 * the new login info in memory and preferences, waits for a network and runs a full sync.
 */
package garmeren

import android.net.Network
import android.util.Log
import app.network.NetworkUtils
import app.network.OneShotNetworkCallback
import app.session.UserSession
import app.json.MoshiProvider
import com.base.subscribe.bean.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class AccountUserInfoUpdateAction(private val userInfo: UserInfo?) {

    suspend fun run() {
        // Joining first keeps the character load from racing the state changes below; a null job
        // skips the wait.
        UserChatInfoManager.characterLoadJob?.join()

        val charactersPid = userInfo?.paymentThirdPlatformUserId
        if (userInfo == null || charactersPid.isNullOrEmpty()) {
            // Acting only while a token is held makes repeated signed-out updates no-ops.
            if (UserChatInfoManager.loginToken != null) {
                UserChatInfoManager.setLoginToken(null)

                UserChatInfoManager.remoteDataSource = null

                // The new info keeps sex and birthday from the current info and replaces the rest.
                UserChatInfoManager.setUserInfo(
                    com.lanvovio.chat.user.model.UserInfo(
                        UserChatInfoManager.userInfo.sex,
                        UserChatInfoManager.userInfo.birthday,
                        0.3f
                    )
                )

                // The save is awaited; its result only decides whether clearLoginState logs a
                // warning.
                val result = UserChatInfoManager.saveUserInfoAsync(UserChatInfoManager.userInfo).await()

                clearLoginState(result)
            }
            return
        }

        val loader = UserSession.userLoader
        // Without a user loader there is no login type to record, so the update is dropped.
        if (loader == null) {

            Log.d("UserChatInfoManager", "onAccountUserInfoUpdate: return by not login")
            return
        }

        val loginType = loader.type

        // The same type and the same third-platform id mean the login is unchanged, so nothing is
        // rewritten or resynced.
        if (UserChatInfoManager.currentUserLoginInfo != null &&
            UserChatInfoManager.currentUserLoginInfo?.type == loginType &&
            UserChatInfoManager.currentUserLoginInfo?.thirdOpenId == charactersPid
        ) {

            Log.d(
                "UserChatInfoManager",
                "onAccountUserInfoUpdate: return by same login info: ${UserChatInfoManager.currentUserLoginInfo}"
            )
            return
        }

        UserChatInfoManager.currentUserLoginInfo = UserLoginInfo(loginType, charactersPid)

        val editor = UserChatInfoManager.preferences.edit()
        val loginInfo = UserChatInfoManager.currentUserLoginInfo
        val adapter = MoshiProvider.get().adapter(UserLoginInfo::class.java)
        // A serialization failure stores null under the key instead of aborting the update.
        val loginInfoJson = try {
            adapter.toJson(loginInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        editor
            .putString("user_login_info", loginInfoJson)
            .apply()

        Log.d(
            "UserChatInfoManager",
            "onAccountUserInfoUpdate: update USER_LOGIN_INFO_KEY: ${UserChatInfoManager.currentUserLoginInfo}"
        )

        // The sync starts only once some network is active, and cancelling the caller cancels this
        // wait.
        awaitNetwork()

        UserChatInfoManager.syncAllUserInfo(true, true)
    }


    private suspend fun clearLoginState(result: ChatError) {

        if (result != ChatError.SUCCESS) {
            Log.w("UserChatInfoManager", "save user info to local failed")
        }

        // The stored token is always removed, even when the save above failed.
        UserChatInfoManager.preferences.edit().remove("user_login_token").apply()

        Log.d("UserChatInfoManager", "onAccountUserInfoUpdate: remove USER_LOGIN_TOKEN_KEY")

        // Stored login info is removed only when some is held in memory.
        if (UserChatInfoManager.currentUserLoginInfo != null) {

            UserChatInfoManager.currentUserLoginInfo = null
            UserChatInfoManager.preferences.edit().remove("user_login_info").apply()

            Log.d("UserChatInfoManager", "onAccountUserInfoUpdate: remove USER_LOGIN_INFO_KEY")
        }

        // Chat data is cleared on Dispatchers.IO and finishes before this method returns.
        withContext(Dispatchers.IO) { ClearChatDataJob() }
    }

    // Suspends until a network is available, registering a callback if none is active yet
    private suspend fun awaitNetwork() {
        suspendCancellableCoroutine<Network> { continuation ->

            val activeNetwork = NetworkUtils.getConnectivityManager().activeNetwork

            if (activeNetwork != null) {

                continuation.resume(activeNetwork)
            } else {

                // Each wait hands a fresh flag, together with the continuation, to the callback.
                val isResumed = Ref.BooleanRef()

                NetworkUtils.registerCallback(OneShotNetworkCallback(isResumed, continuation))
            }
        }
    }
}
