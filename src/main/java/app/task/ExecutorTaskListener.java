/*
 * Wraps a cancel, complete, failure or success listener together with the executor that should run
 * it. When onComplete receives a finished Task, the kind and the task's state decide whether a
 * runnable carrying this object goes to the executor. cancel drops the callback under the lock.
 */
package app.task;

import app.callbacks.CallbackRunnable;
import app.task2.TaskRunnableLibraryCopies;

import executors.TaskExecutor;

import listeners.CancellableListener;
import listeners.OnCanceledListener;
import listeners.OnCompleteListener;
import listeners.OnFailureListener;
import listeners.OnSuccessListener;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener implements CancellableListener {
    // 0 = canceled, 1 = complete, 2 = failure, 3 = success listener
    public final int kind;
    /**
     * This field is not final so that cancel can set it to null, and it is only written while
     * holding lock.
     */
    public Object callback;
    public final Executor executor;
    /**
     * This monitor is the one cancel takes when it clears callback.
     */
    public final Object lock = new Object();

    public ExecutorTaskListener(Executor executor, OnCanceledListener callback) {
        this.kind = 0;
        this.executor = executor;
        this.callback = callback;
    }

    public ExecutorTaskListener(Executor executor, OnCompleteListener callback) {
        this.kind = 1;
        this.executor = executor;
        this.callback = callback;
    }

    public ExecutorTaskListener(Executor executor, OnSuccessListener callback) {
        this.kind = 3;
        this.executor = executor;
        this.callback = callback;
    }

    /**
     * This constructor takes the concrete TaskExecutor rather than a plain Executor, and it sets
     * kind 2 even though it is declared last.
     */
    public ExecutorTaskListener(TaskExecutor executor, OnFailureListener callback) {
        this.kind = 2;
        this.executor = executor;
        this.callback = callback;
    }

    private final void releaseCallback() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }

    private final void releaseCallbackOnComplete() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }

    private final void releaseCallbackOnFailure() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }

    /**
     * Every kind ends the same way, with callback nulled under lock; the branches differ only in
     * which helper does it.
     */
    public final void cancel() {
        switch (this.kind) {
            case 0:
                releaseCallback();
                return;
            case 1:
                releaseCallbackOnComplete();
                return;
            case 2:
                releaseCallbackOnFailure();
                return;
            default:
                synchronized (this.lock) {
                    this.callback = null;
                }
        }
    }

    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                // Kind 0 posts only for a canceled task, so a successful or failed task gets
                // nothing.
                if (task.isCanceled()) {
                    this.executor.execute(new CallbackRunnable(this, 10));
                }
                return;
            case 1:
                // Kind 1 posts for every outcome.
                this.executor.execute(new TaskRunnableLibraryCopies(this, task, 20));
                return;
            case 2:
                // Kind 2 posts only for a task that neither succeeded nor was canceled, so for
                // example a canceled task is skipped here.
                if (task.isSuccessful() || task.isCanceled()) {
                    return;
                }
                this.executor.execute(new TaskRunnableLibraryCopies(this, task, 21));
                return;
            default:
                // Kind 3 posts only for a successful task that is not canceled.
                if (!task.isSuccessful() || task.isCanceled()) {
                    return;
                }
                this.executor.execute(new TaskRunnableLibraryCopies(this, task, 22));
        }
    }
}
