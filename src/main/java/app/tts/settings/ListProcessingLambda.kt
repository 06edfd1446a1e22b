package app.tts.settings

import com.lanvovio.chat.characters.model.CharacterDetail
import garmeren.UserChatInfoManager

class ListProcessingLambda(
    private val list: List<Any>,
) {
    /**
     * Suspends until saveUserCharacters finishes and returns its result unchanged.
     */
    suspend fun run(): Any? {
        @Suppress("UNCHECKED_CAST")
        return UserChatInfoManager.saveUserCharacters(list as List<CharacterDetail>)
    }
}
