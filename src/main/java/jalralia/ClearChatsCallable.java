/*
 * Runs one bulk delete on chat_table, chosen by kind, inside a database transaction and returns
 * Unit. call goes through runDelete to one of three helpers. Each helper acquires the matching
 * shared statement from ChatDaoImpl, executes it, marks the transaction successful and finally
 * releases the statement.
 */
package jalralia;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearChatsCallable implements Callable<Object> {
	public final int kind;

	public final ChatDaoImpl statements;

	public ClearChatsCallable(ChatDaoImpl statements, int kind) {
		this.kind = kind;
		this.statements = statements;
	}

	@SuppressWarnings("DuplicatedCode")
	public final Unit runDelete() {
		// kind 0 clears every row, 1 removes modes 1 and 2, and any other value removes mode 3.
		switch (kind) {
			case 0:
				return runDeleteAll();
			case 1:
				return runDeleteByModes12();
			default:
				return runDeleteByMode3();
		}
	}

	@Override
	public final Object call() {
		switch (kind) {
			case 0:
				return runDelete();
			case 1:
				return runDelete();
			default:
				return (Unit) runDelete();
		}
	}

	final Unit runDeleteAll() {
		SupportSQLiteStatement acquire = statements.deleteAll.acquire();
		RoomDatabase database = statements.database;
		// The outer finally releases the statement even when beginTransaction or the delete
		// throws, so the shared statement can be acquired again.
		try {
			database.beginTransaction();
			try {
				// If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
				// delete back.
				acquire.executeUpdateDelete();
				database.setTransactionSuccessful();
				return Unit.INSTANCE;
			} finally {
				database.endTransaction();
			}
		} finally {
			statements.deleteAll.release(acquire);
		}
	}

	final Unit runDeleteByModes12() {
		SupportSQLiteStatement acquire = statements.deleteByModes12.acquire();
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
			statements.deleteByModes12.release(acquire);
		}
	}

	final Unit runDeleteByMode3() {
		SupportSQLiteStatement acquire = statements.deleteByMode3.acquire();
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
			statements.deleteByMode3.release(acquire);
		}
	}

}
