/*
 * Empty abstract base for client payloads. AndroidClientInfo extends it, and ClientInfo holds one.
 */
package app.telemetry.events;

public abstract class ClientInfoPayload {
}
