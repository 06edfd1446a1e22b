/*
 * Holds one process-wide TaskExecutor and works out thread pool sizes from the processor count
 * when the class loads.
 */
package app.task;

import executors.TaskExecutor;

public final class ExecutorHolder {
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public final TaskExecutor executor = new TaskExecutor();

    static {
        // With 4 processors, the core size is 4 + 1 = 5 and the max size is 4 * 2 + 1 = 9.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = (availableProcessors * 2) + 1;
    }
}
