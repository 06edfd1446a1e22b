/*
 * Wraps a single state object in `value`, and every method that uses it casts it to the type it
 * needs, so an instance only serves the methods that match the object it was built with. The int
 * constructor picks that object by kind, and the Object constructor takes any object, for example
 * SharedPreferences, a SupportChecker or an AppLogEvent. The methods fall into separate groups.
 * One group reads an OAID from a content provider and parses cached ids stored as JSON in
 * SharedPreferences. The others build a scheduling JobSpec, parse feed XML, pool up to ten
 * reusable buffers, count down a latch on success, failure or release, and read leading ID3 tags
 * from a stream. The interval and retry methods return fixed numbers and never touch `value`.
 */
package app.oaid;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import analytics2.AppLogEvent;
import analytics2.EventDatabase;
import analytics2.EventReporter;
import analytics2.ReportSdk;
import analytics2.ResultCallback;

import attrs.AttrHolder;

import buffer.ReusableBuffer;

import callback.Releasable;

import clock.Clock;

import config.ConfigBuilder;

import download.DownloadTask;
import download.Unwrapper;

import errors.ErrorFactory;

import extractor.StreamReader;

import feed.FeedParseResult;
import feed.XmlFeedParser;

import id3.Id3Settings;
import id3.Id3TagParser;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.CountDownLatch;

import media.ByteReader;
import media.HomeMultipleContentFragment;
import media.ImageChatViewModel;

import metadata.Id3Tag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import parser.HobbyClickListener;
import parser.StreamParser;

import permit.PermitGate;

import playback.PickerValueListener;
import playback.StreamSource;

import priority.Priority;

import provider.ClockProvider;

import scheduler.Constraint;
import scheduler.FeedbackManager;
import scheduler.JobSpec;

import segment.Segment;

import support.SupportChecker;

import task.TaskHandle;

import tasks.FailureListener;
import tasks.Observer;
import tasks.SuccessListener;

import tracking.Analytics;

public final class OaidProvider
        implements OaidSupplier, Releasable, ResultCallback, TaskHandle, ImageChatViewModel, PickerValueListener, StreamParser, Unwrapper, FailureListener, SuccessListener, Observer {

    /**
     * Holds the single state object; no method checks its type before casting, so a mismatch
     * surfaces as a ClassCastException at the call.
     */
    public Object value;

    // The kind selects which state object this instance wraps.
    public OaidProvider(int kind) throws XmlPullParserException {
        // Kinds 3, 4 and 5 give a LinkedHashMap, a Stack and an ArrayDeque, and kind 20 leaves
        // value null; any unlisted kind, e.g. 0, gets PermitGate(1, 0). Of these, only the
        // ArrayDeque is a Queue, so only kind 5 suits acquire and recycle.
        switch (kind) {
            case 3:
                this.value = new LinkedHashMap();
                return;
            case 4:
                this.value = new Stack();
                return;
            case 5:
                this.value = new ArrayDeque();
                return;
            case 20:
                return;
            case 12:
                this.value = new ByteReader(10);
                return;
            case 15:
                try {
                    this.value = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
            case 19:
                this.value = new CountDownLatch(1);
                return;
            default:
                this.value = new PermitGate(1, 0);
                return;
        }
    }

    @Override // app.oaid.OaidSupplier
    public OaidResult getOaid(Context context) {
        String value;
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        OaidResult oaidResult;
        try {
            cursor = contentResolver.query(uri, null, null, new String[]{"oaid"}, null);
            if (cursor == null) {
                return null;
            }
            oaidResult = new OaidResult();
            String str = null;
            // A closed cursor or a missing "value" column still yields a result, with oaid left
            // null; limitTrackingEnabled is not set here and stays false.
            if (!cursor.isClosed()) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("value");
                if (columnIndex >= 0) {
                    str = cursor.getString(columnIndex);
                }
                value = str;
            } else {
                value = null;
            }
            oaidResult.oaid = value;
        } catch (Throwable th) {
            th.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        // Reached only on success, because the catch block closes the cursor and returns first.
        cursor.close();
        return oaidResult;
    }

    @Override // app.oaid.OaidSupplier
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        return (Boolean) ((SupportChecker) this.value).check(context);
    }

    /**
     * This method and the other interval, timeout, retry and window methods ignore value; they
     * return constants, except getMaxInterval, which echoes its second argument.
     */
    @Override
    public long getMinInterval(long j) {
        return 0L;
    }

    @Override
    public long getMaxInterval(long j, long j2) {
        return j2;
    }

    @Override
    public long getFlexInterval(long j, long j2) {
        return 0L;
    }

    @Override
    public long getBackoffDelay(long j, long j2) {
        return Long.MIN_VALUE + 1;
    }

    /**
     * Needs value to be a Segment; the argument plays no part.
     */
    @Override
    public Segment getSegment(long j) {
        return (Segment) this.value;
    }

    @Override
    public Object get() {
        Clock clock = (Clock) ((ClockProvider) this.value).get();
        HashMap hashMap = new HashMap();
        Priority priority = Priority.DEFAULT;
        ConfigBuilder builder = new ConfigBuilder(15);
        Set emptySet = Collections.emptySet();
        if (emptySet == null) {
            throw new NullPointerException("Null flags");
        }
        builder.flags = emptySet;
        builder.delta = 30000L;
        builder.maxAllowedDelay = 86400000L;
        hashMap.put(priority, builder.build());
        Priority priority2 = Priority.HIGHEST;
        ConfigBuilder builder2 = new ConfigBuilder(15);
        Set emptySet2 = Collections.emptySet();
        if (emptySet2 == null) {
            throw new NullPointerException("Null flags");
        }
        builder2.flags = emptySet2;
        builder2.delta = 1000L;
        builder2.maxAllowedDelay = 86400000L;
        hashMap.put(priority2, builder2.build());
        Priority priority3 = Priority.VERY_LOW;
        ConfigBuilder builder3 = new ConfigBuilder(15);
        Set emptySet3 = Collections.emptySet();
        if (emptySet3 == null) {
            throw new NullPointerException("Null flags");
        }
        builder3.flags = emptySet3;
        builder3.delta = 86400000L;
        builder3.maxAllowedDelay = 86400000L;
        Constraint[] constraintArr = {Constraint.NETWORK_UNMETERED, Constraint.DEVICE_IDLE};
        Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(constraintArr)));
        if (unmodifiableSet == null) {
            throw new NullPointerException("Null flags");
        }
        // Replaces the empty set assigned above, so VERY_LOW ends up carrying the two constraints.
        builder3.flags = unmodifiableSet;
        hashMap.put(priority3, builder3.build());
        // The clock is checked only after all configs are built, yet still before any JobSpec
        // exists.
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Compares the configured keys with Priority.values(), so any Priority constant added
        // without a config here makes this throw.
        if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new JobSpec(clock, hashMap);
    }

    @Override
    public Object parseXml(Uri uri, HobbyClickListener stream) throws IOException {
        try {
            XmlPullParser newPullParser = ((XmlPullParserFactory) this.value).newPullParser();
            newPullParser.setInput(stream, null);
            return (FeedParseResult) new XmlFeedParser(uri.toString()).parse(newPullParser);
        } catch (XmlPullParserException e) {
            throw ErrorFactory.wrap(null, e);
        }
    }

    @Override
    public void onResult(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        EventDatabase instance = EventDatabase.getInstance(ReportSdk.application);
        long j = ((AppLogEvent) this.value).rowId;
        instance.getClass();
        instance.deleteEvents("applog_event", Collections.singletonList(j));
        EventReporter.report(jSONObject, ((AppLogEvent) this.value).type);
    }

    @Override
    public DownloadTask unwrapEvent(Object obj) {
        ((AttrHolder) this.value).getClass();
        FeedbackManager.checkSupported();
        throw null;
    }

    @Override
    public long getTimeout(long j, long j2) {
        return 0L;
    }

    @Override
    public Object wrapBytes(byte[] bArr) {
        return ByteBuffer.wrap(bArr);
    }

    @Override
    public long getRetryCount(long j) {
        return 1L;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public long getDefaultValue() {
        return 0L;
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.value).countDown();
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.value).countDown();
    }

    @Override
    public long getWindowSize(long j, long j2) {
        return 1L;
    }

    public OaidInfo readCachedIds() {
        // Needs value to be SharedPreferences. A missing or empty "oaid" entry returns null, and
        // so does malformed JSON. Each optional field becomes null when its key is absent, which
        // keeps "absent" distinct from the -1 fallback.
        Long valueOf;
        String string = ((SharedPreferences) this.value).getString("oaid", "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(string);
            String optString = jSONObject.optString("id", null);
            String optString2 = jSONObject.optString("req_id", null);
            Boolean valueOf2 = jSONObject.has("is_track_limited") ? Boolean.valueOf(jSONObject.optBoolean("is_track_limited")) : null;
            if (jSONObject.has("take_ms")) {
                // The -1 fallback applies only when the key exists but its value is not
                // convertible to a number.
                valueOf = Long.valueOf(jSONObject.optLong("take_ms", -1L));
            } else {
                valueOf = null;
            }
            return new OaidInfo(optString, optString2, valueOf2, valueOf, jSONObject.has("time") ? Long.valueOf(jSONObject.optLong("time", -1L)) : null, jSONObject.has("query_times") ? Integer.valueOf(jSONObject.optInt("query_times", -1)) : null, jSONObject.has("hw_id_version_code") ? Long.valueOf(jSONObject.optLong("hw_id_version_code", -1L)) : null);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson() {
        // Needs the kind 3 LinkedHashMap. Each entry becomes a two-element array in insertion
        // order, e.g. {"a"=1} gives [["a",1]]. Any throwable is logged and "[]" is returned.
        try {
            JSONArray jSONArray = new JSONArray();
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.value).entrySet()) {
                JSONArray jSONArray2 = new JSONArray();
                jSONArray2.put(entry.getKey()).put(entry.getValue());
                jSONArray.put(jSONArray2);
            }
            return jSONArray.toString();
        } catch (Throwable th) {
            Analytics.e(th);
            return new JSONArray().toString();
        }
    }

    public ReusableBuffer acquire() {
        // Only the poll runs under the queue's lock; when the pool is empty, a new buffer is
        // allocated outside it.
        ReusableBuffer reusableBuffer;
        synchronized (((Queue) this.value)) {
            reusableBuffer = (ReusableBuffer) ((Queue) this.value).poll();
        }
        if (reusableBuffer == null) {
            return new ReusableBuffer();
        }
        return reusableBuffer;
    }

    public void recycle(ReusableBuffer reusableBuffer) {
        synchronized (((Queue) this.value)) {
            // Caps the pool at 10: with ten buffers already queued, an eleventh is not offered and
            // is left for garbage collection.
            if (((Queue) this.value).size() < 10) {
                ((Queue) this.value).offer(reusableBuffer);
            }
        }
    }

    public void updatePosition() {
        // Needs value to be a StreamSource. The shared offset is read under
        // HomeMultipleContentFragment.lock; if that state is not initialized, -9223372036854775807
        // (Long.MIN_VALUE + 1) is stored instead, before refresh(true).
        StreamSource streamSource = (StreamSource) this.value;
        long j = -9223372036854775807L;
        synchronized (HomeMultipleContentFragment.lock) {
            if (HomeMultipleContentFragment.initialized) {
                j = HomeMultipleContentFragment.offsetMs;
            }
        }
        int flags = StreamSource.FLAGS;
        streamSource.clockOffsetMs = j;
        streamSource.refresh(true);
    }

    public Id3Tag readId3Tag(StreamReader streamReader, Id3Settings id3Settings) throws IOException {
        // Walks consecutive 10-byte headers, parsing only the first tag and skipping the bodies of
        // later ones, and sums their full sizes in i. It stops at EOF or a non-matching header,
        // then resets the peek position and skips i bytes. For example, synchsafe sizes 100 and 50
        // give i = 110 + 60 = 170.
        Id3Tag id3Tag = null;
        int i = 0;
        while (true) {
            try {
                streamReader.readFully(((ByteReader) this.value).data, 0, 10);
            } catch (EOFException e) {
                break;
            }
            ((ByteReader) this.value).setPosition(0);
            // 4801587 is 0x494433, the "ID3" header marker.
            if ((((ByteReader) this.value).readInt() >>> 8) != 4801587) {
                break;
            }
            ((ByteReader) this.value).skipBytes(2);
            int readSynchSafeInt = ((ByteReader) this.value).readSynchSafeInt();
            // The stored size excludes the header, so 10 is added: a size of 100 gives 110 bytes
            // in total.
            int i2 = readSynchSafeInt + 10;
            if (id3Tag == null) {
                byte[] bArr = readTagBytes(streamReader, ((ByteReader) this.value).data, i2);
                id3Tag = new Id3TagParser(id3Settings).parse(i2, bArr);
            } else {
                // Only the body is skipped, since its 10 header bytes were already consumed above.
                streamReader.skipFully(readSynchSafeInt);
            }
            i += i2;
        }
        streamReader.resetPeekPosition();
        streamReader.skipFully(i);
        return id3Tag;
    }

    // Grows the buffer only as tag data is actually read from the stream.
    private static byte[] readTagBytes(StreamReader streamReader, byte[] header, int total) throws IOException {
        // Starts at min(total, 4096) bytes with the header copied in, then doubles up to total as
        // each chunk fills. For example, total 10000 grows 4096 to 8192 to 10000.
        byte[] data = new byte[Math.min(total, 4096)];
        System.arraycopy(header, 0, data, 0, 10);
        int filled = 10;
        while (filled < total) {
            if (filled == data.length) {
                // The doubling is done in long so that 2 * length cannot overflow int before being
                // capped at total.
                data = Arrays.copyOf(data, (int) Math.min((long) total, 2L * data.length));
            }
            int chunk = data.length - filled;
            streamReader.readFully(data, filled, chunk);
            filled += chunk;
        }
        return data;
    }

    @Override
    public void release() {
        ((CountDownLatch) this.value).countDown();
    }

    @Override
    public Class getBufferClass() {
        return ByteBuffer.class;
    }

    /**
     * Stores any object unchanged; the caller must pick one that matches the methods it will call.
     */
    public OaidProvider(Object value) {
        this.value = value;
    }

    /**
     * Leaves value null, so only the methods that ignore value can be used.
     */
    public OaidProvider() {
    }
}
