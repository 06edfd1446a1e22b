/*
 * Empty abstract base for ClientInfo. ClientInfo.equals and ClientInfoEncoder accept this type and
 * then cast it to ClientInfo.
 */
package app.telemetry.events;

public abstract class ClientInfoBase {
}
