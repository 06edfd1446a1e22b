package garmeren

import android.util.Log
import aicby.GsonHolder
import cbbzy.PHC
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import com.lanvovio.chat.user.model.UserLoginToken
import telmenia.JHD

class LoadLocalUserDataAction {

    /**
     * Each value is set on the manager before the log lines below read it back.
     */
    fun run() {

        // Missing or unparsable user info falls back to the default, so setUserInfo never receives
        // null.
        val userInfo =
            UserChatInfoManager.preferences.getString("user_chat_info", null)?.let {
                val adapter = GsonHolder.get().b(UserInfo::class.java, PHC.a, null)
                val parsed = try {
                    adapter.a(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                parsed as UserInfo?
            } ?: UserChatInfoManager.defaultUserInfo

        UserChatInfoManager.setUserInfo(userInfo)

        // Parse errors here are not caught and propagate out of run(). A missing key yields the
        // empty list.
        val currentUserCharacters = UserChatInfoManager.preferences.getString("user_characters", null)?.let {
            val type = JHD.w(List::class.java, CharacterDetail::class.java)
            val adapter = GsonHolder.get().b(type, PHC.a, null)
            adapter.a(it) as List<CharacterDetail>?
        } ?: UserChatInfoManager.emptyCharacterList

        UserChatInfoManager.setUserCharacters(currentUserCharacters)

        // There is no default: login info stays null when it is absent or fails to parse.
        UserChatInfoManager.currentUserLoginInfo =
            UserChatInfoManager.preferences.getString("user_login_info", null)?.let { raw ->
                val adapter = GsonHolder.get().b(UserLoginInfo::class.java, PHC.a, null)
                val parsed = try {
                    adapter.a(raw)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                parsed as UserLoginInfo?
            }

        val userLoginToken =
            UserChatInfoManager.preferences.getString("user_login_token", null)?.let { raw ->
                val adapter = GsonHolder.get().b(UserLoginToken::class.java, PHC.a, null)
                val parsed = try {
                    adapter.a(raw)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                parsed as UserLoginToken?
            }
        // Called even with null, so an absent or unparsable stored token is passed on as null.
        UserChatInfoManager.setLoginToken(userLoginToken)

        Log.d("UserChatInfoManager", "init: currentUserChatInfo = ${UserChatInfoManager.userInfo}")
        Log.d("UserChatInfoManager", "init: currentUserCharacters = ${UserChatInfoManager.userCharacters}")
        Log.d("UserChatInfoManager", "init: currentUserLoginInfo = ${UserChatInfoManager.currentUserLoginInfo}")
        Log.d("UserChatInfoManager", "init: userLoginToken = ${UserChatInfoManager.loginToken}")
    }

}
