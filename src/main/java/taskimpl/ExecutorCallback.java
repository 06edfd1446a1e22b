/*
 * Adapts one of three listener kinds to TaskListener so its work runs on a ThreadExecutor instead
 * of the thread that completes the task. Each constructor fixes kind and target, and onComplete
 * wraps this callback and the task in a TaskRunnable whose first argument depends on kind.
 */
package taskimpl;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthAPIServiceImpl;

import java.util.concurrent.Executor;

import app.rpc.TaskRunnable;
import executors.ThreadExecutor;

import taskapi.FailureListener;
import taskapi.CipherParams;
import taskapi.TaskListener;

public final class ExecutorCallback implements TaskListener {
    public final Executor executor;
    public final Object lock = new Object();
    /**
     * 0 for the sign-out listener, 1 for CipherParams, 2 for FailureListener; set only by the
     * constructors and never changed.
     */
    public final int kind;
    /**
     * Stored as Object, so any use must cast it back according to kind.
     */
    public final Object target;

    public ExecutorCallback(ThreadExecutor executor, HuaweiIdAuthAPIServiceImpl.SignOutOnCompleteListener signOutOnCompleteListener) {
        kind = 0;
        this.target = signOutOnCompleteListener;
        this.executor = executor;
    }

    public ExecutorCallback(ThreadExecutor executor, CipherParams cipherParams) {
        kind = 1;
        this.target = cipherParams;
        this.executor = executor;
    }

    public ExecutorCallback(ThreadExecutor executor, FailureListener failureListener) {
        kind = 2;
        this.target = failureListener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task task) {
        // Work is posted to the executor rather than run on the completing thread. Kind 0 fires on
        // every completion, kind 1 (success) only when f() is true, and kind 2 (failure) only when
        // f() is false.
        switch (kind) {
            case 0:
                TaskRunnable runnableType = new TaskRunnable(19, this, task);
                executor.execute(runnableType);
                return;
            case 1:
                if (task.f()) {
                    TaskRunnable runnableType1 = new TaskRunnable(20, this, task);
                    executor.execute(runnableType1);
                    return;
                }
                return;
            // Any kind other than 0 or 1 lands here; the constructors only produce 2.
            default:
                if (!task.f()) {
                    TaskRunnable runnableType2 = new TaskRunnable(21, this, task);
                    executor.execute(runnableType2);
                    return;
                }
                return;
        }
    }
}
