package analytics.report;

/**
 * Abstract class with no members; it can only be subclassed, never instantiated.
 */
public abstract class EmptyBaseThree {}
