/*
 * Empty abstract class with no state or behavior.
 */
package skinattr;

public abstract class SkinMarkerZeta {
}
