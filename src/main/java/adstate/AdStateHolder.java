/*
 * Process-wide holder for ad state: a singleton instance, ready and initialized flags, and a
 * shared pending list.
 */
package adstate;

import java.util.ArrayList;

public final class AdStateHolder {
	public static final AdStateHolder instance = new AdStateHolder();
	public static boolean ready;
	public static boolean initialized;
	public static final ArrayList pending = new ArrayList();
}
