/*
 * Uploads the given characters' ids through the manager's remote data source and maps the outcome
 * to a ChatError, failing fast when offline.
 */
package garmeren

import android.util.Log
import app.network.NetworkUtils
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserCharacters

private suspend fun UploadCharactersJob(characters: List<CharacterDetail>): ChatError {
    Log.d("UserChatInfoManager", "updateUserCharactersToRemote: ${characters.size}")
    if (!NetworkUtils.hasInternetConnection()) {
        return ChatError.NETWORK_ERROR
    }
    // A null data source gives null, which the == true check turns into UNKNOWN_ERROR, just like a
    // false save.
    val success = UserChatInfoManager.remoteDataSource?.saveUserCharacters(
        UserCharacters(
            characters.map {
                it.id
            }
        )
    ) == true
    return if (success) ChatError.SUCCESS else ChatError.UNKNOWN_ERROR
}
