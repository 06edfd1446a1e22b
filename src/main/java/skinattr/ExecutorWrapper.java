/*
 * Implements every ExecutorService method except execute by casting this to ExecutorHolder and
 * forwarding to its delegate field, returning the delegate's results unchanged. A concrete
 * subclass must therefore be an ExecutorHolder, or each call fails with ClassCastException, and it
 * must still supply execute itself. Every forwarding method is final, so subclasses cannot change
 * this routing.
 */
package skinattr;

import executor.ExecutorHolder;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Decorator that forwards ExecutorService calls to a wrapped ExecutorService. */
public abstract class ExecutorWrapper implements ExecutorService {
    /**
     * Returns the delegate's own text, so the wrapper prints exactly like the service it wraps;
     * toString relies on this.
     */
    public final String describeDelegate() {
        return ((ExecutorHolder) this).delegate.toString();
    }

    @Override
    public final String toString() {
        return describeDelegate();
    }

    /**
     * Waits on the delegate's termination, because this class keeps no lifecycle state of its own.
     */
    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return ((ExecutorHolder) this).delegate.awaitTermination(timeout, unit);
    }

    /**
     * Tasks run on the delegate, and its list of futures comes back as is.
     */
    @Override
    public final List invokeAll(Collection tasks) throws InterruptedException {
        return ((ExecutorHolder) this).delegate.invokeAll(tasks);
    }

    @Override
    public final List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return ((ExecutorHolder) this).delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        return ((ExecutorHolder) this).delegate.invokeAny(tasks);
    }

    @Override
    public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return ((ExecutorHolder) this).delegate.invokeAny(tasks, timeout, unit);
    }

    @Override
    public final boolean isShutdown() {
        return ((ExecutorHolder) this).delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return ((ExecutorHolder) this).delegate.isTerminated();
    }

    /**
     * This shuts down the delegate itself, which also affects any other code sharing that service.
     */
    @Override
    public final void shutdown() {
        ((ExecutorHolder) this).delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return ((ExecutorHolder) this).delegate.shutdownNow();
    }

    /**
     * Submitted work is neither wrapped nor tracked here; the delegate's Future is returned
     * directly.
     */
    @Override
    public final Future submit(Callable task) {
        return ((ExecutorHolder) this).delegate.submit(task);
    }

    @Override
    public final Future submit(Runnable task, Object result) {
        return ((ExecutorHolder) this).delegate.submit(task, result);
    }

    @Override
    public final Future submit(Runnable task) {
        return ((ExecutorHolder) this).delegate.submit(task);
    }
}
