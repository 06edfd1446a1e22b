/*
 * Supplies the SQL for one shared delete statement on chat_table, chosen by the queryKind fixed at
 * construction.
 */
package jalralia;

import androidx.room.SharedSQLiteStatement;

import com.lanvovio.chat.ai.db.ChatDatabase;

public final class ChatDeleteStatement extends SharedSQLiteStatement {
	public final int queryKind;

	public ChatDeleteStatement(ChatDatabase database, int queryKind) {
		super(database);
		this.queryKind = queryKind;
	}

	@Override
	public final String createQuery() {
		switch (queryKind) {
			case 0:
				// The ? placeholder must be bound to the id before the statement runs.
				return "DELETE FROM chat_table WHERE id == ?";
			case 1:
				return "DELETE FROM chat_table WHERE mode == 1 OR mode == 2";
			case 2:
				return "DELETE FROM chat_table WHERE mode == 3";
			// Any kind other than 0, 1 or 2 lands here and deletes every row, as with the 3 that
			// deleteAll uses.
			default:
				return "DELETE FROM chat_table";
		}
	}
}
