/*
 * Inserts the chat item in its own Room transaction and writes the returned row id back into the
 * list item. It then deletes the optional loading item by id in a second transaction.
 */
package app.chat.listener

import androidx.room.CoroutinesRoom
import jalralia.DeleteByIdCallable
import app.chat.model.ChatListItem
import app.chat.store.InsertItemCallable
import com.lanvovio.chat.ai.db.ChatDatabase
import com.lanvovio.chat.ai.db.ChatItem

class ChatItemSaver(private val item: ChatListItem, private val chatItem: ChatItem, private val removeLoading: ChatListItem?) {
    suspend fun save() {
        val dao = ChatDatabase.getInstance().chatDao()
        val id = CoroutinesRoom.execute(dao.database, true, InsertItemCallable(dao, chatItem))
        // Room returns the row id as a Long, which is narrowed to Int here.
        item.id = id.toInt()
        removeLoading?.let { CoroutinesRoom.execute(dao.database, true, DeleteByIdCallable(dao, it.id)) }
    }
}
