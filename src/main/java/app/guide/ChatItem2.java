/*
 * Abstract root type of the chat guide's list items, with no members of its own.
 */
package app.guide;

public abstract class ChatItem2 {
}
