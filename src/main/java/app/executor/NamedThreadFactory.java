/*
 * Thread factory that wraps each runnable together with this factory, hands it to an inner factory
 * and renames the resulting thread using the pool name and a per-factory counter.
 */
package app.executor;

import app.task2.TaskRunnableLibraryCopies;

import threading.ThreadFactoryProvider;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Wraps another {@link ThreadFactory} and names its threads "glide-<poolName>-thread-<n>". */
public final class NamedThreadFactory implements ThreadFactory {

  public final ThreadFactory factory;
  public final boolean newFactory;
  public final AtomicInteger threadCount = new AtomicInteger();
  public final String poolName;
  public final ExecutorConfig executor;

  public NamedThreadFactory(ThreadFactoryProvider factory, String poolName, boolean newFactory) {
    this.executor = ExecutorConfig.executor;
    this.factory = factory;
    this.poolName = poolName;
    this.newFactory = newFactory;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    TaskRunnableLibraryCopies r = new TaskRunnableLibraryCopies(this, runnable, 6);
    Thread result = factory.newThread(r);
    // getAndIncrement gives each call a distinct number even when calls are concurrent, starting
    // at 0, so the first thread of pool "disk" becomes glide-disk-thread-0.
    result.setName("glide-" + poolName + "-thread-" + threadCount.getAndIncrement());
    return result;
  }
}
