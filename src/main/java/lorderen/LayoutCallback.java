/*
 * Type with no members, used as the declared callback type of WindowLayoutListener, which casts it
 * to CallbackDispatcher.
 */
package lorderen;

public interface LayoutCallback {}
