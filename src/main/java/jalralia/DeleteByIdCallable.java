/*
 * Deletes the chat_table row with the given id inside a transaction, using the shared deleteById
 * statement, and returns Unit.
 */
package jalralia;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByIdCallable implements Callable<Object> {

	public final ChatDaoImpl statements;
	public final int id;

	public DeleteByIdCallable(ChatDaoImpl statements, int id) {
		this.statements = statements;
		this.id = id;
	}

	@Override
	public final Object call() {
		SupportSQLiteStatement acquire = statements.deleteById.acquire();
		// Binds the id to the query's single ? placeholder; bind indexes start at 1.
		acquire.bindLong(1, id);
		RoomDatabase database = statements.database;
		try {
			database.beginTransaction();
			try {
				acquire.executeUpdateDelete();
				database.setTransactionSuccessful();
				return Unit.INSTANCE;
			} finally {
				database.endTransaction();
			}
		} finally {
			// The statement is released even when the delete or transaction fails.
			statements.deleteById.release(acquire);
		}
	}

}
