/*
 * Writes one analytics event into the report_event table on a background thread, inside a
 * transaction.
 */
package analytics2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import org.json.JSONObject;

public final class EventTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;
    public final long value;

    /**
     * The constructor sets kind, which picks the branch in run(): 0 stores an event row. (Kind 1,
     * ExoPlayer's frame-rendered event of a renamed library copy, is left out with that copy.)
     */
    public EventTask(String key, long timestamp, Map extra) {
        this.kind = 0;
        this.target = key;
        this.value = timestamp;
        this.payload = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                String key = (String) target;
                long timestampMs = value;
                // When extraMap is null the extra column stays empty, and queryEvents later reads
                // that row back with a null map.
                Map extraMap = (Map) payload;

                EventDatabase db = EventDatabase.getInstance(sdk.report.ReportManager.application);
                EventReporter cb = new EventReporter(key, extraMap, 0);
                SQLiteDatabase d = db.openDatabase();
                Integer fallback = 0;
                // If no database can be opened, the event is sent straight to the server through
                // the reporter so it is not dropped. The same happens below if the insert or the
                // JSON conversion throws.
                if (d == null) {
                    cb.onResult(fallback);
                    return;
                }
                try {
                    d.beginTransaction();
                    ContentValues values = new ContentValues();
                    values.put("event_key", key);
                    values.put("event_timestamp", Long.valueOf(timestampMs));
                    if (extraMap != null) {
                        // The extras are stored as JSON text, which queryEvents parses back into a
                        // map.
                        values.put("event_extra_events", new JSONObject(extraMap).toString());
                    }
                    d.insert("report_event", null, values);
                    d.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onResult(fallback);
                } finally {
                    try {
                        d.endTransaction();
                    } catch (Exception ignored) {
                    }
                }
                // Kinds other than 0 match no case, so run does nothing for them.
                return;
        }
    }
}
