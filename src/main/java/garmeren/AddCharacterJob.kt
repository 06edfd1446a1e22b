/*
 * Posts the chosen style id as a UserChatCharacter and returns the server's character; on a 403 it
 * logs in again as a device user and retries once.
 */
package garmeren

import app.network.ErrorResult
import app.network.SuccessResult
import app.session.LoginType
import com.lanvovio.chat.user.model.UserChatCharacter

internal suspend fun AddCharacterJob(service: UserRequest, characterId: Int): UserChatCharacter? {
    val userChatCharacter = UserChatCharacter(
        selectedStyleId = characterId,
    )
    when (val result = service.postSelectedCharacter(userChatCharacter)) {
        is SuccessResult -> {
            return result.data as UserChatCharacter?
        }

        is ErrorResult -> {
            // Forbidden: log in again as a device user and retry once
            if (result.code == 403) {
                if (service.login(LoginType.DEVICE) != null) {
                    val retryResult = service.postSelectedCharacter(userChatCharacter)
                    if (retryResult is SuccessResult) {
                        return retryResult.data as UserChatCharacter?
                    }
                }
            }
        }

        else -> {}
    }
    // Reached on any non-403 error, a failed re-login, a failed retry, or a result that is neither
    // success nor error.
    return null
}
