/*
 * Empty abstract base for network info. LogEvent holds one, and the encoder casts it to
 * MobileNetworkInfo.
 */
package app.telemetry.events;

public abstract class NetworkConnectionInfoBase {
}
