package analytics2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.Surface;

import app.dispatch.PlayerHolder;

import java.util.Map;

import media.CodecTables;

import org.json.JSONObject;

public final class EventTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;
    public final long value;

    /**
     * The constructor sets kind, which picks the branch in run(): 0 stores an event row, and 1
     * dispatches a frame-rendered event.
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
                Map extraMap = (Map) payload;

                EventDatabase db = EventDatabase.getInstance(FunReportSdk.application);
                EventReporter cb = new EventReporter(key, extraMap, 0);
                SQLiteDatabase d = db.openDatabase();
                Integer fallback = 0;
                // If the database cannot be opened, the event is sent straight away instead of
                // being stored.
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
                        // Extras are stored as a JSON object string. queryEvents turns them back
                        // into a Map.
                        values.put("event_extra_events", new JSONObject(extraMap).toString());
                    }
                    d.insert("report_event", null, values);
                    d.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed insert is sent directly. endTransaction below then rolls back the
                    // partial write, because setTransactionSuccessful was never reached.
                    cb.onResult(fallback);
                } finally {
                    try {
                        // Any error from endTransaction is swallowed so that run() never throws on
                        // the executor.
                        d.endTransaction();
                    } catch (Exception ignored) {
                    }
                }
                return;
            default:
                video.FrameEventDispatcher dispatcher = (video.FrameEventDispatcher) target;
                int version = CodecTables.version;
                PlayerHolder holder = ((app.dispatch.PlayerEventListener) dispatcher.listener).holder;
                playback.EventCollector collector = (playback.EventCollector) holder.collector;
                playback.EventInfo info = collector.currentEventInfo();
                // Event 26 goes to the collector, and to the listeners when the surface is the current output
                collector.sendEvent(info, 26, new playback.FrameRenderedEvent(info, payload, value));
                // This compares references, so only the exact Surface object currently held as
                // output triggers the listener event.
                if (holder.output == payload) {
                    androidx.constraintlayout.core.state.BPB event = new androidx.constraintlayout.core.state.BPB(19);
                    holder.listeners.send(26, event);
                }
                return;
        }
    }

    public EventTask(video.FrameEventDispatcher dispatcher, Surface surface, long renderTime) {
        this.kind = 1;
        this.target = dispatcher;
        this.payload = surface;
        this.value = renderTime;
    }
}
