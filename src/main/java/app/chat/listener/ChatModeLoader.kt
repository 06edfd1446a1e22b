/*
 * Clears stored chats through a Room transaction, then empties the view model's chat list.
 */
package app.chat.listener

import androidx.room.CoroutinesRoom
import jalralia.ClearChatsCallable
import com.lanvovio.chat.ai.db.ChatDatabase
import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher

class ChatModeLoader(
    private val viewModel: ChatViewModel
) {
    suspend fun load() {
        val dao = ChatDatabase.getInstance().chatDao()
        if (viewModel.getChatMode() == 3) {
            // Chat mode 3 passes 2 to ClearChatsCallable; every other mode passes 1.
            CoroutinesRoom.execute(dao.database, true, ClearChatsCallable(dao, 2))
        } else {
            CoroutinesRoom.execute(dao.database, true, ClearChatsCallable(dao, 1))
        }
        // LiveData.value may only be set on the main thread, hence the switch to Dispatchers.Main.
        CoroutineLauncher.runOn(Dispatchers.Main) {
            viewModel.chatListLive.value = emptyList()
        }
    }
}
