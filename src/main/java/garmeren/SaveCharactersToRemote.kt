/*
 * Uploads the ids of the locally held user characters to the service, returning the service's
 * success flag.
 */
package garmeren

import android.util.Log
import com.lanvovio.chat.user.model.UserCharacters

internal suspend fun SaveCharactersToRemote(service: UserRequest): Boolean {
    val list = UserChatInfoManager.userCharacters.map { it.id }
    Log.d("UserChatInfoManager", "save local user characters to remote: ${list.size}")
    val userCharacters = UserCharacters(
        list
    )
    return service.saveUserCharacters(userCharacters)
}
