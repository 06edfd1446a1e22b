/*
 * Lists the two client kinds, UNKNOWN first. The constants carry no data.
 */
package app.telemetry.events;

public enum ClientType {
        UNKNOWN,
        ANDROID_FIREBASE;

    private ClientType() {
    }
}
