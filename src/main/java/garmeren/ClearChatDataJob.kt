/*
 * Deletes stored chat data by running ClearChatsCallable inside a Room transaction on the chat
 * database.
 */
package garmeren

import androidx.room.CoroutinesRoom
import jalralia.ClearChatsCallable
import com.lanvovio.chat.ai.db.ChatDatabase

internal suspend fun ClearChatDataJob() {
    val chatDao = ChatDatabase.getInstance().chatDao()
    CoroutinesRoom.execute(chatDao.database, true, ClearChatsCallable(chatDao, 0))
}
