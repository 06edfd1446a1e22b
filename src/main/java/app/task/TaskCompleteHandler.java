/*
 * Turns a finished Task into calls on a PromotionPlanListener: onSuccess with the result,
 * onFailure with the exception, and, for kind 1, onCanceled.
 */
package app.task;

import listeners.OnCompleteListener;

import com.huawei.hmf.tasks.Task;

public final class TaskCompleteHandler implements OnCompleteListener {
    public final PromotionPlanListener callback;
    public final int kind;

    public TaskCompleteHandler(PromotionPlanListener callback) {
        this.kind = 0;
        this.callback = callback;
    }

    /**
     * The int argument is never stored, so any value gives kind 1; only the one-argument
     * constructor gives kind 0.
     */
    public TaskCompleteHandler(PromotionPlanListener callback, int kind) {
        this.kind = 1;
        this.callback = callback;
    }

    @Override // listeners.OnCompleteListener
    public final void onComplete(Task task) {
        // A successful task's result goes to onSuccess and a failed task's exception to onFailure.
        // Any kind but 0 checks cancellation first, so a canceled task reaches onCanceled and never
        // onFailure.
        switch (this.kind) {
            case 0:
                try {
                    // If getException returns null, throw null raises a NullPointerException,
                    // which the catch hands to onFailure.
                    if (!task.isSuccessful()) throw task.getException();
                    // An Exception thrown by onSuccess itself is caught below and reported through
                    // onFailure as well.
                    this.callback.onSuccess(task.getResult());
                    return;
                } catch (Exception exception) {
                    this.callback.onFailure(exception);
                    return;
                }
            default:
                if (task.isCanceled()) {
                    this.callback.onCanceled();
                    return;
                }
                try {
                    if (!task.isSuccessful()) throw task.getException();
                    this.callback.onSuccess(task.getResult());
                } catch (Exception exception) {
                    this.callback.onFailure(exception);
                    return;
                }
        }
    }
}
