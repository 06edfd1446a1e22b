// Stand-in for the report SDK's stored event record.
package sdk.report;

import java.util.Map;

public final class EventRecord {
    public final long id;
    public final String eventName;
    public final long timestamp;
    public final Map params;

    public EventRecord(long id, String eventName, long timestamp, Map params) {
        this.id = id;
        this.eventName = eventName;
        this.timestamp = timestamp;
        this.params = params;
    }
}
