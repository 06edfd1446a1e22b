/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package app.marker;

public final class Marker{}
