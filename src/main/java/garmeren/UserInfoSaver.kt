/*
 * Stores a UserInfo as JSON under "user_chat_info" in UserChatInfoManager's preferences and
 * reports SUCCESS or UNKNOWN_ERROR.
 */
package garmeren

import android.util.Log
import app.json.MoshiProvider
import com.lanvovio.chat.user.model.UserInfo

class UserInfoSaver(private val userInfo: UserInfo) {
    fun save(): ChatError {
        return try {
            Log.d("UserChatInfoManager", "updateUserInfoToLocal: $userInfo")
            val editor = UserChatInfoManager.preferences.edit()
            val adapter = MoshiProvider.get().adapter(UserInfo::class.java)
            // If serialization fails, json is null. SharedPreferences treats putString with a null
            // value as removing the key, so the stored entry is cleared.
            val json = try {
                adapter.toJson(userInfo)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // apply commits asynchronously, so SUCCESS means the edit was queued, not that it
            // reached disk.
            editor.putString("user_chat_info", json)
                .apply()
            ChatError.SUCCESS
        } catch (e: Exception) {
            ChatError.UNKNOWN_ERROR
        }
    }
}
