package app.tts.settings

import garmeren.UserChatInfoManager

class ListProcessingLambda(
    private val list: List<Any>,
) {
    /**
     * Suspends until processList finishes and returns its result unchanged.
     */
    suspend fun run(): Any? {
        return UserChatInfoManager.processList(list)
    }
}
