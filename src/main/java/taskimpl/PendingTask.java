/*
 * Holds a task's outcome under one lock: listeners registered before completion wait in a list
 * until dispatchListeners runs them, while ones added after completion are called at once. The a
 * and b methods wrap listeners in ExecutorCallback on the shared TaskExecutors executor, so the
 * real work is posted there.
 */
package taskimpl;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;

import executors.ThreadExecutor;

import taskapi.FailureListener;
import taskapi.CipherParams;
import taskapi.TaskExecutors;
import taskapi.TaskListener;

public final class PendingTask extends Task {
    public final Object lock = new Object();
    public ArrayList listeners = new ArrayList();
    public boolean completed;
    public Object result;
    public Exception exception;

    @Override
    public final PendingTask a(CipherParams cipherParams) {
        ThreadExecutor mainExecutor = TaskExecutors.instance.executor;
        ExecutorCallback callback = new ExecutorCallback(mainExecutor, cipherParams);
        enqueue(callback);
        return this;
    }

    @Override
    public final PendingTask b(FailureListener failureListener) {
        ThreadExecutor mainExecutor = TaskExecutors.instance.executor;
        ExecutorCallback callback = new ExecutorCallback(mainExecutor, failureListener);
        enqueue(callback);
        return this;
    }

    @Override
    public final Exception c() {
        synchronized(lock) {
            return exception;
        }
    }

    @Override
    public final Object d() {
        synchronized(lock) {
            if(exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public final boolean e() {
        synchronized(lock) {
            return completed;
        }
    }

    @Override
    public final boolean f() {
        synchronized(lock) {
            return completed && exception == null;
        }
    }

    /**
     * e() is called while lock is already held; Java monitors are reentrant, so this does not
     * block. The immediate callback runs outside the lock.
     */
    public final void enqueue(ExecutorCallback taskListener) {
        boolean completed = false;
        synchronized(lock) {
            completed = e();
            if(!completed) {
                listeners.add(taskListener);
            }
        }
        // an already completed task notifies the listener at once
        if(completed) {
            taskListener.onComplete(this);
        }
    }

    /**
     * Runs every queued callback while holding lock, then drops the list; the first
     * RuntimeException stops the loop and propagates, checked exceptions are rethrown wrapped, and
     * either way the list is left in place.
     */
    public final void dispatchListeners() {
        Iterator listenersIterator;
        synchronized(lock) {
            listenersIterator = listeners.iterator();
            while(listenersIterator.hasNext()) {
                TaskListener taskListener = (TaskListener)listenersIterator.next();
                try {
                    ((ExecutorCallback)taskListener).onComplete(this);
                } catch(RuntimeException e) {
                    throw e;
                } catch(Exception e) {
                    throw new RuntimeException(e);
                }
            }
            listeners = null;
        }
    }
}
