/*
 * Declares a single int size() query for objects that report a count.
 */
package skinattr;

public interface Countable {
    int size();
}
