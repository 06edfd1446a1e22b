// Stand-in for the report SDK's core (the XH report SDK): keeps its app, config and state; recorded events go to the SDK's event store (analytics2.EventDatabase).
package sdk.report;

import android.app.Application;

import analytics2.EventTask;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReportManager {
    public static Application application;
    public static SdkConfig config;
    public static volatile boolean initialized;
    /** The region or OAID the SDK reports with. */
    public static String extraData;
    /** The SDK's worker thread. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Stores the event, stamped now, in the SDK's event store on the worker thread. */
    public static void recordEvent(String name, Map params, boolean immediately) {
        executor.execute(new EventTask(name, System.currentTimeMillis(), params));
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static String getAppId() {
        return config != null ? config.appId : null;
    }
}
