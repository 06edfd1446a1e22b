/*
 * Serializes the character list with Moshi and stores it under user_characters. It returns
 * SUCCESS, or UNKNOWN_ERROR when the preference work throws outside the inner catch.
 */
package garmeren

import android.util.Log
import app.json.MoshiProvider
import com.lanvovio.chat.characters.model.CharacterDetail

class SaveUserCharactersAction(private val characters: List<CharacterDetail>) {

    suspend fun run(): ChatError = try {
        Log.d("UserChatInfoManager", "updateUserCharactersToLocal: ${characters.size}")

        val editor = UserChatInfoManager.preferences.edit()
        // The adapter is built for the raw List type, not a parameterized list of CharacterDetail.
        val adapter = MoshiProvider.get().adapter(List::class.java)
        // A serialization failure stores null instead of failing the save
        val charactersJson = try {
            adapter.toJson(characters)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        editor
            .putString("user_characters", charactersJson)
            .apply()

        ChatError.SUCCESS
    } catch (ex: Exception) {

        ChatError.UNKNOWN_ERROR
    }
}
