package app.telemetry.events;

/**
 * Empty base type; LogEvent.equals casts any instance to LogEvent.
 */
public abstract class LogEventBase {
}
