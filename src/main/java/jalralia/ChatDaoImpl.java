/*
 * Holds the chat database and one reusable statement per chat_table operation: an insert adapter
 * and four delete statements whose numbers select the SQL in ChatDeleteStatement.createQuery.
 */
package jalralia;

import androidx.room.RoomDatabase;

import com.lanvovio.chat.ai.db.ChatDatabase;

import adapter.ChatItemInserter;

@SuppressWarnings("Convert2MethodRef")
public final class ChatDaoImpl {

  public final RoomDatabase database;
  public final ChatItemInserter insertAdapter;
  public final ChatDeleteStatement deleteById, deleteByModes12, deleteByMode3, deleteAll;

  public ChatDaoImpl(ChatDatabase database) {
    this.database = database;
    this.insertAdapter = new ChatItemInserter(this, database,2);
    // Kinds 0 to 3 give delete by id, modes 1 and 2, mode 3, and all rows.
    this.deleteById = new ChatDeleteStatement(database,0);
    this.deleteByModes12 = new ChatDeleteStatement(database,1);
    this.deleteByMode3 = new ChatDeleteStatement(database,2);
    this.deleteAll = new ChatDeleteStatement(database,3);
  }
}
