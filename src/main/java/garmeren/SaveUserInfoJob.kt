/*
 * Logs and uploads the locally held user info to the service, returning its success flag.
 */
package garmeren

import android.util.Log

private suspend fun SaveUserInfoJob(service: UserRequest): Boolean {
    Log.d("UserChatInfoManager", "save local user info to remote: ${UserChatInfoManager.userInfo}")
    return service.saveUserInfo(
        UserChatInfoManager.userInfo
    )
}
