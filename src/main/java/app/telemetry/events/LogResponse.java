/*
 * Immutable holder of one wait time, nextRequestWaitMillis, with value-based equals and hashCode.
 * It also has a parser that reads the wait time from a JSON object. parse scans the top-level
 * keys, skips unknown ones and returns at the first nextRequestWaitMillis key. The JsonReader is
 * closed on every path, including the exception paths.
 */
package app.telemetry.events;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

import app.util.HeaderUtils;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    @Override
    public final boolean equals(Object object) {
        boolean result;
        if (object == this) {
            result = true;
        } else if (object instanceof LogResponse) {
            long otherWaitMillis = ((LogResponse) object).nextRequestWaitMillis;
            result = this.nextRequestWaitMillis == otherWaitMillis;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        long waitMillis = this.nextRequestWaitMillis;
        // Uses the same fold as Long.hashCode, then xors with 1000003. Example: a wait of 0 hashes
        // to 1000003.
        return (int) (waitMillis ^ waitMillis >>> 32) ^ 1000003;
    }

    @Override
    public final String toString() {
        return HeaderUtils.appendLongAndBuild(new StringBuilder("LogResponse{nextRequestWaitMillis="), this.nextRequestWaitMillis, "}");
    }

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse parse(BufferedReader bufferedReader) throws IOException {
        JsonReader reader = new JsonReader(bufferedReader);

        try {
            // The input must begin with a JSON object, or beginObject throws.
            reader.beginObject();

            while (true) {
                while (reader.hasNext()) {
                    if (reader.nextName().equals("nextRequestWaitMillis")) {
                        long waitMillis;
                        // The value may be a number or a string such as "5000". Strings go through
                        // Long.parseLong, which throws NumberFormatException on text that is not
                        // numeric.
                        if (reader.peek() == JsonToken.STRING) {
                            waitMillis = Long.parseLong(reader.nextString());
                        } else {
                            waitMillis = reader.nextLong();
                        }

                        // Returns as soon as the field is found, so later keys are never read or
                        // checked.
                        return new LogResponse(waitMillis);
                    }

                    // Skips the whole value of any other key, including nested objects and arrays.
                    reader.skipValue();
                }

                // Reached once the object runs out of keys without the field, which includes an
                // empty object {}.
                throw new IOException("Response is missing nextRequestWaitMillis field.");
            }
        } finally {
            // Closing the JsonReader also closes the BufferedReader that was passed in.
            reader.close();
        }
    }
}
