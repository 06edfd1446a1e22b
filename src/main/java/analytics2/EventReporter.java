/*
 * Sends a single event straight to the report server instead of queuing it locally. It is used as
 * the fallback when an event cannot be written to the event database.
 */
package analytics2;

import android.app.Application;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import app.task2.Callback;
import callbacks.ResponseCallback;
import skinattr.UrlBuilder;

public final class EventReporter implements ResultCallback {

    public final String key;
    public final Map extra;

    /**
     * The flags argument is not stored; this constructor behaves the same as the two-argument one.
     */
    public EventReporter(String key, Map extra, int flags) {
        this.key = key;
        this.extra = extra;
    }

    public EventReporter(String key, Map extra) {
        this.key = key;
        this.extra = extra;
    }

    @Override
    public void onResult(Object result) {
        Map extras = extra;
        List events = new ArrayList();
        Map event = new HashMap();
        event.put("key", key);
        event.put("ts", System.currentTimeMillis());
        if (extras != null) event.put("ext", extras);
        events.add(event);
        Application application = sdk.report.ReportManager.application;
        sdk.report.SdkConfig config = sdk.report.ReportManager.config;
        String baseUrl = config != null ? config.serverUrl : null;
        String tail = "/adtrack";
        // When no config has been set or its server URL is empty, a built-in default base is used
        // before the path is appended and the URL is signed.
        if (TextUtils.isEmpty(baseUrl)) baseUrl = "https://report.example";
        String url = UrlBuilder.buildSignedUrl(application, baseUrl + tail);
        org.json.JSONArray data = new org.json.JSONArray(events);
        ResponseCallback cb = new ResponseCallback(null, 12);
        Callback request = new Callback(url, data, cb);
        request.execute();
    }
}
