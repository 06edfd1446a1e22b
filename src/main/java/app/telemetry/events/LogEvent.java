/*
 * Immutable log event record holding wall time, an optional code, uptime, an optional byte-array
 * extension with its JSON text, a timezone offset and network info. equals and hashCode walk the
 * fields in declaration order and compare the byte array by content through Arrays rather than by
 * reference. The constructor stores the array without copying it, so a caller that changes the
 * array later also changes this event's equality and hash.
 */
package app.telemetry.events;

import java.util.Arrays;

public final class LogEvent extends LogEventBase {
    public final long eventTimeMs;

    public final Integer eventCode;
    public final long eventUptimeMs;

    public final byte[] sourceExtension;

    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;

    public final NetworkConnectionInfoBase networkConnectionInfo;

    @Override
    public final boolean equals(Object object) {
        boolean areEqual;
        if (object == this) {
            return true;
        }
        if (!(object instanceof LogEventBase)) {
            return false;
        }
        LogEvent logEvent = (LogEvent) ((LogEventBase) object);
        // Fields are checked in declaration order: time, code, uptime, extension bytes, JSON text,
        // offset, then network. The first difference returns false.
        if (this.eventTimeMs == logEvent.eventTimeMs) {
            Integer code = this.eventCode;
            if (code != null ? code.equals(logEvent.eventCode) : logEvent.eventCode == null) {
                if (eventUptimeMs == logEvent.eventUptimeMs) {
                    // Arrays.equals compares the contents and treats two null arrays as equal.
                    areEqual = object instanceof LogEvent
                            ? Arrays.equals(sourceExtension, ((LogEvent) object).sourceExtension)
                            : Arrays.equals(sourceExtension, logEvent.sourceExtension);
                } else {
                    areEqual = false;
                }
                if (areEqual) {
                    String jsonProto3 = sourceExtensionJsonProto3;
                    String otherJsonProto3 = logEvent.sourceExtensionJsonProto3;
                    // Null JSON text matches only null JSON text.
                    if (jsonProto3 == null) {
                        if (otherJsonProto3 != null) {
                            return false;
                        }
                    } else if (!jsonProto3.equals(otherJsonProto3)) {
                        return false;
                    }
                    if (this.timezoneOffsetSeconds == logEvent.timezoneOffsetSeconds) {
                        NetworkConnectionInfoBase networkInfo = this.networkConnectionInfo;
                        NetworkConnectionInfoBase otherNetworkInfo = logEvent.networkConnectionInfo;
                        // networkConnectionInfo decides the final result through its own equals,
                        // and two nulls match.
                        if (networkInfo == null) {
                            if (otherNetworkInfo == null) {
                                return true;
                            }
                        } else if (networkInfo.equals(otherNetworkInfo)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each long is folded to an int as v ^ (v >>> 32), the same fold Long.hashCode uses. Each
     * field hash is xored in and the running value is multiplied by 1000003, with the network hash
     * xored in last. Example: an eventTimeMs of 5 folds to 5, so the first step is (5 ^ 1000003) *
     * 1000003 = 1000006 * 1000003, which wraps in int.
     */
    @Override
    public final int hashCode() {
        long timeMs = this.eventTimeMs;
        int hash = (((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003;
        Integer code = this.eventCode;
        int codeHash = code == null ? 0 : code.hashCode();
        long uptimeMs = this.eventUptimeMs;
        // Arrays.hashCode hashes the contents, to match the content-based equals, and gives 0 for
        // a null array.
        int extensionHash = ((((((codeHash ^ hash) * 1000003)
                ^ ((int) (uptimeMs ^ (uptimeMs >>> 32)))) * 1000003) ^ Arrays.hashCode(this.sourceExtension))
                * 1000003);
        String jsonProto3 = this.sourceExtensionJsonProto3;
        int jsonHash = jsonProto3 == null ? 0 : jsonProto3.hashCode();
        long offsetSeconds = this.timezoneOffsetSeconds;
        // jsonHash is xored in here without a multiply. Its multiply by 1000003 comes in the
        // return expression.
        int combined = extensionHash ^ jsonHash;
        NetworkConnectionInfoBase networkInfo = this.networkConnectionInfo;

        return (((combined * 1000003) ^ ((int) (offsetSeconds ^ (offsetSeconds >>> 32)))) * 1000003)
                ^ (networkInfo != null ? networkInfo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The byte array prints element by element through Arrays.toString, and a null array
        // prints as "null".
        StringBuilder builder = new StringBuilder("LogEvent{eventTimeMs=").append(this.eventTimeMs).append(", eventCode=");
        builder.append(this.eventCode).append(", eventUptimeMs=").append(this.eventUptimeMs).append(", sourceExtension=");
        builder.append(Arrays.toString(this.sourceExtension)).append(", sourceExtensionJsonProto3=");
        builder.append(this.sourceExtensionJsonProto3).append(", timezoneOffsetSeconds=");
        builder.append(this.timezoneOffsetSeconds).append(", networkConnectionInfo=");
        builder.append(this.networkConnectionInfo).append("}");
        return builder.toString();
    }

    /**
     * Takes each value as given. eventCode, sourceExtension, the JSON text and
     * networkConnectionInfo may all be null.
     */
    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfoBase networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }
}
