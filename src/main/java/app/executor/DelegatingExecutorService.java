/*
 * Wraps a ThreadPoolExecutor behind the ExecutorService interface and passes every lifecycle,
 * submission and bulk-invocation call straight to it with the same arguments, returning its result
 * unchanged. Nothing is added around the calls, so queueing, rejection, interruption and shutdown
 * behave exactly as in the wrapped pool. The two static fields are shared by every instance.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** {@link ExecutorService} that forwards every call to the wrapped executor. */
public final class DelegatingExecutorService implements ExecutorService {
  /**
   * Ten seconds converted to milliseconds, so the value is 10000.
   */
  public static final long shutdownTimeoutMillis = TimeUnit.SECONDS.toMillis(10L);
  /**
   * Static and volatile, so one value is shared by all wrappers and a write from one thread is
   * seen by reads on other threads.
   */
  public static volatile int activeTasks;

  public final ExecutorService delegate;

  /**
   * The parameter type limits wrapping to a ThreadPoolExecutor, while the field keeps only the
   * interface; a null argument is stored as is, and the first forwarded call then throws
   * NullPointerException.
   */
  public DelegatingExecutorService(ThreadPoolExecutor delegate) {
    this.delegate = delegate;
  }

  @Override
  public void shutdown() {
    delegate.shutdown();
  }

  @Override
  public List<Runnable> shutdownNow() {
    // Returns the tasks that were queued but never started, as reported by the wrapped pool.
    return delegate.shutdownNow();
  }

  @Override
  public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit)
      throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }

  @Override
  public <T> Future<T> submit(Callable<T> task) {
    return delegate.submit(task);
  }

  @Override
  public <T> Future<T> submit(Runnable task, T result) {
    return delegate.submit(task, result);
  }

  @Override
  public Future<?> submit(Runnable task) {
    return delegate.submit(task);
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
      throws InterruptedException {
    return delegate.invokeAll(tasks);
  }

  @Override
  public <T> List<Future<T>> invokeAll(
      Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException {
    return delegate.invokeAll(tasks, timeout, unit);
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
      throws InterruptedException, ExecutionException {
    return delegate.invokeAny(tasks);
  }

  @Override
  public <T> T invokeAny(
      Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.invokeAny(tasks, timeout, unit);
  }

  @Override
  public void execute(Runnable command) {
    delegate.execute(command);
  }

  @Override
  public String toString() {
    // Gives the wrapped pool's own description, so logs show the pool's state rather than this
    // wrapper.
    return delegate.toString();
  }
}
