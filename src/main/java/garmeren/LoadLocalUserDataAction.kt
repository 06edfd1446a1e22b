/*
 * Restores the chat user state from preferences: user info, character list, login info and login
 * token. Each value is read as JSON through Moshi. A missing key or a parse error gives the
 * default user info, the empty character list, or null for login info and token. Results go to
 * UserChatInfoManager in that order and are then logged as read back from it.
 */
package garmeren

import android.util.Log
import app.json.MoshiProvider
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import com.lanvovio.chat.user.model.UserLoginToken
import com.squareup.moshi.Types

class LoadLocalUserDataAction {

    fun run() {

        // A JSON null literal also decodes to null, so it likewise falls back to defaultUserInfo.
        val userInfo =
            UserChatInfoManager.preferences.getString("user_chat_info", null)?.let {
                val adapter = MoshiProvider.get().adapter(UserInfo::class.java)
                val parsed = try {
                    adapter.fromJson(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                parsed as UserInfo?
            } ?: UserChatInfoManager.defaultUserInfo

        UserChatInfoManager.setUserInfo(userInfo)

        // Parse errors here are caught and yield the empty list. A missing key yields the
        // empty list.
        val currentUserCharacters = UserChatInfoManager.preferences.getString("user_characters", null)?.let {
            // The element type must be spelled out because List<CharacterDetail> is erased at
            // runtime.
            val type = Types.newParameterizedType(List::class.java, CharacterDetail::class.java)
            val adapter = MoshiProvider.get().adapter<List<CharacterDetail>>(type)
            val parsed = try {
                adapter.fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            parsed as List<CharacterDetail>?
        } ?: UserChatInfoManager.emptyCharacterList

        UserChatInfoManager.setUserCharacters(currentUserCharacters)

        // No fallback here: null means no recorded login, so the next account update treats any
        // login as new.
        UserChatInfoManager.currentUserLoginInfo =
            UserChatInfoManager.preferences.getString("user_login_info", null)?.let { raw ->
                val adapter = MoshiProvider.get().adapter(UserLoginInfo::class.java)
                val parsed = try {
                    adapter.fromJson(raw)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                parsed as UserLoginInfo?
            }

        val userLoginToken =
            UserChatInfoManager.preferences.getString("user_login_token", null)?.let { raw ->
                val adapter = MoshiProvider.get().adapter(UserLoginToken::class.java)
                val parsed = try {
                    adapter.fromJson(raw)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                parsed as UserLoginToken?
            }
        // The setter also receives null when the key is absent or the JSON is unreadable.
        UserChatInfoManager.setLoginToken(userLoginToken)

        // These values are read back from the manager, so they show what the setters stored.
        Log.d("UserChatInfoManager", "init: currentUserChatInfo = ${UserChatInfoManager.userInfo}")
        Log.d("UserChatInfoManager", "init: currentUserCharacters = ${UserChatInfoManager.userCharacters}")
        Log.d("UserChatInfoManager", "init: currentUserLoginInfo = ${UserChatInfoManager.currentUserLoginInfo}")
        Log.d("UserChatInfoManager", "init: userLoginToken = ${UserChatInfoManager.loginToken}")
    }

}
