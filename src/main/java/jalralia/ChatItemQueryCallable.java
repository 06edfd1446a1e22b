/*
 * Reads chat_table rows through a prepared RoomSQLiteQuery and turns each row into a ChatItem.
 * call delegates to queryItems, which runs the query on the owner's database, finds the mode,
 * type, content and id columns by name, and fills a list sized to the cursor's row count. The
 * cursor is closed and the query released when reading ends, whether it succeeds or throws.
 */
package jalralia;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.lanvovio.chat.ai.db.ChatItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ChatItemQueryCallable implements Callable<Object> {

  public final int kind;
  public final ChatDaoImpl owner;
  public final RoomSQLiteQuery query;

  public ChatItemQueryCallable(ChatDaoImpl owner, RoomSQLiteQuery query, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.query = query;
  }

  @SuppressWarnings("Finally")
  public final ArrayList<ChatItem> queryItems() {
    // Both branches read rows the same way, so the list does not depend on kind.
    switch (kind) {
      case 0: {
        // Passing false skips copying the cursor, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(owner.database, query, false, null);
        try {
          // Indexes are resolved once before the loop, so a missing column throws before any row
          // is read.
          int modeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode");
          int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
          int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          // Presized to the row count; when there are no rows the result is an empty list.
          ArrayList<ChatItem> result =
              new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            // Values follow ChatItem's constructor order: mode, type, content, id.
            result.add(new ChatItem(
                cursor.getInt(modeIndex),
                cursor.getInt(typeIndex),
                cursor.getString(contentIndex),
                cursor.getInt(idIndex))
            );
          }
          return result;
        } finally {
          // Running in finally, the close and release happen on every exit, including when a
          // column lookup throws.
          cursor.close();
          query.release();
        }
      }
      default: {
        Cursor cursor = DBUtil.query(owner.database, query, false, null);
        try {
          int modeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mode");
          int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
          int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
          int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          ArrayList<ChatItem> result =
              new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            result.add(new ChatItem(
                cursor.getInt(modeIndex),
                cursor.getInt(typeIndex),
                cursor.getString(contentIndex),
                cursor.getInt(idIndex))
            );
          }
          return result;
        } finally {
          cursor.close();
          query.release();
        }
      }
    }
  }

  @Override
  public final Object call() {
    // Every kind returns the list built by queryItems.
    switch (kind) {
      case 0:
        return (Object) queryItems();
      default:
        return (Object) queryItems();
    }
  }

}
