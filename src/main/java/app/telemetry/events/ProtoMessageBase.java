/*
 * Empty abstract class with no members, so subclasses gain no behaviour from it.
 */
package app.telemetry.events;

public abstract class ProtoMessageBase {
}
