// Stand-in for the report SDK's core (the XH report SDK): keeps its app, config, state and the events it is given.
package sdk.report;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportManager {
    /** One recorded event: its name and parameters. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }
    }

    public static Application application;
    public static SdkConfig config;
    public static volatile boolean initialized;
    /** The region or OAID the SDK reports with. */
    public static String extraData;
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public static void recordEvent(String name, Map params, boolean immediately) {
        events.add(new Event(name, params == null ? Collections.emptyMap() : new HashMap<String, Object>(params)));
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static String getAppId() {
        return config != null ? config.appId : null;
    }
}
