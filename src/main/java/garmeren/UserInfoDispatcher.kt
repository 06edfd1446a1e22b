/*
 * Hands one captured UserInfo to every info listener registered on UserChatInfoManager.
 */
package garmeren

import com.lanvovio.chat.user.model.UserInfo

class UserInfoDispatcher(private val userInfo: UserInfo) {
    fun dispatch() {
        UserChatInfoManager.infoListeners.forEach { it(userInfo) }
    }
}
