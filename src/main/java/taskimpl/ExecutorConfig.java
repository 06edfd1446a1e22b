/*
 * Holds one shared ThreadExecutor and pool sizes computed once from the processor count.
 */
package taskimpl;

import executors.ThreadExecutor;

public final class ExecutorConfig {
    public static final ExecutorConfig instance = new ExecutorConfig();
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public final ThreadExecutor executor = new ThreadExecutor();

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // With 8 processors, core size is 9 and max size 17.
        corePoolSize = availableProcessors + 1;
        maxPoolSize = availableProcessors * 2 + 1;
    }
}
