/*
 * Uploads user info through the manager's remote data source: NETWORK_ERROR offline, SUCCESS on a
 * true save, UNKNOWN_ERROR for a false save or null source.
 */
package garmeren

import android.util.Log
import app.network.NetworkUtils
import com.lanvovio.chat.user.model.UserInfo

private suspend fun UploadUserInfoJob(userInfo: UserInfo): ChatError {
    Log.d("UserChatInfoManager", "updateUserInfoToRemote: $userInfo")
    if (!NetworkUtils.hasInternetConnection()) {
        return ChatError.NETWORK_ERROR
    }
    val success = UserChatInfoManager.remoteDataSource?.saveUserInfo(userInfo) == true
    return if (success) ChatError.SUCCESS else ChatError.UNKNOWN_ERROR
}
