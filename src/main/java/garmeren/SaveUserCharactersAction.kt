package garmeren

import android.util.Log
import aicby.GsonHolder
import cbbzy.PHC
import com.lanvovio.chat.characters.model.CharacterDetail

class SaveUserCharactersAction(private val characters: List<CharacterDetail>) {

    /**
     * Any exception outside serialization is turned into UNKNOWN_ERROR instead of propagating.
     */
    suspend fun run(): ChatError = try {
        Log.d("UserChatInfoManager", "updateUserCharactersToLocal: ${characters.size}")

        val editor = UserChatInfoManager.preferences.edit()
        val adapter = GsonHolder.get().b(List::class.java, PHC.a, null)
        // A serialization failure stores null instead of failing the save
        val charactersJson = try {
            adapter.d(characters)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A null JSON string removes the key, and apply() writes asynchronously, so SUCCESS means
        // the edit was queued.
        editor
            .putString("user_characters", charactersJson)
            .apply()

        ChatError.SUCCESS
    } catch (ex: Exception) {

        ChatError.UNKNOWN_ERROR
    }
}
