/*
 * Stores analytics events in a local SQLite file, reached through one shared process-wide helper.
 * Callers get the connection from openDatabase, then read rows with queryEvents and remove the
 * ones already handled with deleteEvents. Both methods return quietly, with an empty list or with
 * no change, when the database cannot be opened or a statement fails.
 */
package analytics2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import sdk.report.EventRecord;

public final class EventDatabase extends SQLiteOpenHelper {

    public static volatile analytics2.EventDatabase instance;
    /**
     * Counts calls to openDatabase; it is only ever incremented, so after the first call the
     * connection is reopened only when database is null.
     */
    public final AtomicInteger openCount = new AtomicInteger(0);
    public SQLiteDatabase database;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two racing threads from each
     * creating a helper.
     */
    public static analytics2.EventDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (analytics2.EventDatabase.class) {
                if (instance == null) {
                    instance = new analytics2.EventDatabase(context);
                }
            }
        }
        return instance;
    }

    public EventDatabase(Context context) {
        super(context, "fun_report_sdk_v4.db", (SQLiteDatabase.CursorFactory) null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE report_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_key TEXT NOT NULL ,event_extra_events TEXT ,event_timestamp LONG)");
        db.execSQL("CREATE TABLE behavior_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_key TEXT NOT NULL ,event_extra_events TEXT ,event_timestamp LONG)");
        // Unlike the other two tables, applog_event has no key or timestamp column, so queryEvents
        // cannot read its rows.
        db.execSQL("CREATE TABLE applog_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_extra_events TEXT )");
    }

    /**
     * The schema is at version 1, so this is never called and has nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final SQLiteDatabase openDatabase() {
        try {
            if (openCount.incrementAndGet() == 1 || database == null) {
                database = getWritableDatabase();
            }
        } catch (Exception e) {
            // Clearing the field makes the next call try getWritableDatabase again even though the
            // counter is already past 1.
            database = null;
            e.printStackTrace();
        }
        return database;
    }

    /**
     * Returns one EventRecord per row, ordered by orderBy; an empty or missing extra column gives
     * a null map. If a row fails to parse, the exception is swallowed and the rows read so far are
     * returned.
     */
    public final ArrayList queryEvents(String tableName, String orderBy) {
        ArrayList list = new ArrayList();
        SQLiteDatabase d = openDatabase();
        if (d == null) return list;
        try {
            Cursor cursor = d.query(tableName, null, null, null, null, null, null, orderBy);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            long id = cursor.getLong(cursor.getColumnIndex("_id"));
                            String key = cursor.getString(cursor.getColumnIndex("event_key"));
                            long timestamp = cursor.getLong(cursor.getColumnIndex("event_timestamp"));
                            String extra = cursor.getString(cursor.getColumnIndex("event_extra_events"));
                            if (TextUtils.isEmpty(extra)) {
                                list.add(new EventRecord(id, key, timestamp, null));
                            } else {
                                Map extraMap = tracking.Analytics.toMap(new JSONObject(extra));
                                list.add(new EventRecord(id, key, timestamp, extraMap));
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Throwable throwable) {
                    // Closes the cursor before rethrowing so a failure partway through the rows
                    // does not leak it; a failure while closing is attached as suppressed.
                    try {
                        cursor.close();
                    } catch (Throwable tmp) {
                        throwable.addSuppressed(tmp);
                    }
                    throw throwable;
                }
            }
            if (cursor != null) cursor.close();
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * All deletions share one transaction, so if any delete throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every delete in the batch. Each element of ids must be
     * a Long.
     */
    public final void deleteEvents(String tableName, List ids) {
        SQLiteDatabase d = openDatabase();
        if (d == null) return;
        try {
            d.beginTransaction();
            for (Object obj : ids) {
                Long id = (Long) obj;
                d.delete(tableName, "_id = ?", new String[]{String.valueOf(id)});
            }
            d.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                d.endTransaction();
            } catch (Exception ignored) {
            }
        }
    }
}
