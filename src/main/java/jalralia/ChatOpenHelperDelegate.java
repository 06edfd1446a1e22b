/*
 * Drives Room's open lifecycle for the chat database. It creates chat_table and Room's master
 * table, drops chat_table on destructive migration, and checks the table on disk against the
 * expected columns. It also forwards create, open and destructive-migration events to the
 * database's registered callbacks. onOpen hands the opened connection to ChatDatabase_Impl before
 * it starts the invalidation tracker, and it notifies the callbacks last.
 */
package jalralia;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanvovio.chat.ai.db.ChatDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ChatOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final ChatDatabase_Impl database;

    public ChatOpenHelperDelegate(ChatDatabase_Impl database) {
        // 1 is the schema version handed to Room's helper.
        super(1);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // With AUTOINCREMENT, ids of deleted rows are not handed out again to new inserts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_table` (`mode` INTEGER NOT NULL, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running creation again overwrites
        // that row instead of duplicating it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45a82f4088273b25f6571586e9222f1c')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Only chat_table is dropped; each registered callback is then told of the destructive
        // migration.
        db.execSQL("DROP TABLE IF EXISTS `chat_table`");
        List<RoomDatabase.Callback> callbacks = ChatDatabase_Impl.getCallbacks(database);
        // A null callback list is skipped, so a database with no callbacks proceeds without
        // notification.
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List<RoomDatabase.Callback> callbacks = ChatDatabase_Impl.getCallbackList(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before invalidation tracking is set up on it, and the callbacks
        // run only after both steps.
        ChatDatabase_Impl.setDatabase(this.database, db);
        ChatDatabase_Impl.initInvalidationTracker(this.database, db);
        List<RoomDatabase.Callback> callbacks = ChatDatabase_Impl.getCallbackView(this.database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's full-text sync triggers before migration steps alter tables.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The expected schema has four NOT NULL columns, with id at primary key position 1 and the
        // others at 0; there are no foreign keys or indices.
        HashMap<String, TableInfo.Column> columnMap = new HashMap<>(4);
        columnMap.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, 1));
        columnMap.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        columnMap.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        columnMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        Set<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        Set<TableInfo.Index> indices = new HashSet<>(0);
        TableInfo tableInfo = new TableInfo("chat_table", columnMap, foreignKeys, indices);
        TableInfo tableInfo2 = TableInfo.read(db, "chat_table");
        // Any difference from the table read off disk, such as a missing content column, yields an
        // invalid result whose message prints both forms.
        if (!tableInfo.equals(tableInfo2)) {
            return new RoomOpenHelper.ValidationResult(false, "chat_table(" + "com.lanvovio.chat.ai.db.ChatItem" + ").\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
        } else {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
