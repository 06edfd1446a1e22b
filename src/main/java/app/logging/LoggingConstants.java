/*
 * Holds one shared BoundedPool built with the argument 23, exposed as LOGGER.
 */
package app.logging;

import app.pool.BoundedPool;

public final class LoggingConstants {
    public static final BoundedPool LOGGER = new BoundedPool(23);
}
