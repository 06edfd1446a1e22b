/*
 * Stores the given user info through UserChatInfoManager.saveUserInfo.
 */
package garmeren

import com.lanvovio.chat.user.model.UserInfo

internal suspend fun SyncUserInfoJob(userInfo: UserInfo) {
    UserChatInfoManager.saveUserInfo(userInfo)
}
