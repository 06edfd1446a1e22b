/*
 * Fetches user info by calling getUserInfo repeatedly, with up to six passes spaced 100 ms apart.
 * A 403 error triggers a device login followed by one immediate extra fetch. The function returns
 * null if no pass succeeds.
 */
package garmeren

import android.util.Log
import com.lanvovio.chat.user.model.UserInfo
import kotlinx.coroutines.delay
import app.network.ErrorResult
import app.network.SuccessResult
import app.session.LoginType

internal suspend fun UserRequest.fetchUserInfo(): UserInfo? {
    var userInfo: UserInfo? = null
    var retryCount = 0
    // With retryCount running from 0 to 5, the loop makes at most six passes. It stops early once
    // userInfo is non-null.
    while (null == userInfo && (retryCount <= 5)) {
        when (val userInfoFetchLambda = getUserInfo()) {
            is SuccessResult -> {
                Log.d("UserInfoRequest", "requestGetUserInfoWithCheckToken success: ${userInfoFetchLambda.data}")
                userInfo = userInfoFetchLambda.data as UserInfo?
            }
            is ErrorResult -> {
                Log.d("UserInfoRequest", "requestGetUserInfoWithCheckToken success: $userInfoFetchLambda")
                // On 403 log in with the device and try once more.
                if (403 == userInfoFetchLambda.code) {
                    val loginResult = login(LoginType.DEVICE)
                    // If login returns null, no extra fetch is made, and the next pass of the loop
                    // calls getUserInfo again.
                    if (null != loginResult) {
                        when (val invokeUserInfoFetchLambda1 = getUserInfo()) {
                            is SuccessResult -> {
                                userInfo = invokeUserInfoFetchLambda1.data as UserInfo?
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
        retryCount++
        delay(100)
    }
    return userInfo
}
