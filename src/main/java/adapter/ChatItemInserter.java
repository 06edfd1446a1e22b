/*
 * Room runs the statement from createQuery and then calls bind to fill its placeholders from a
 * ChatItem, so bind's indexes must follow the column order mode, type, content, id.
 */
package adapter;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvovio.chat.ai.db.ChatItem;

import jalralia.ChatDaoImpl;

/**
 * Inserts ChatItem rows into chat_table. An id of 0 becomes NULL, so the row gets a new id.
 */
public final class ChatItemInserter extends EntityInsertionAdapter<ChatItem> {
    public final ChatDaoImpl owner;
    public final int kind;

    public ChatItemInserter(ChatDaoImpl owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid for new items, while
        // any nonzero id is inserted as given.
        return "INSERT OR ABORT INTO `chat_table` (`mode`,`type`,`content`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, ChatItem entity) {
        statement.bindLong(1, entity.getMode());
        statement.bindLong(2, entity.getType());
        statement.bindString(3, entity.getContent());
        // Binds the raw id as the fourth value; the query's nullif then maps 0 to NULL.
        statement.bindLong(4, entity.getId());
    }
}
