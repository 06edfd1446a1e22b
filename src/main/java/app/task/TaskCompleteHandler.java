package app.task;

import listeners.OnCompleteListener;

import com.huawei.hmf.tasks.Task;

/**
 * Relays a task's outcome to a PromotionPlanListener. The second constructor ignores its int
 * argument and always sets kind to 1.
 */
public final class TaskCompleteHandler implements OnCompleteListener {
    public final PromotionPlanListener callback;
    public final int kind;

    public TaskCompleteHandler(PromotionPlanListener callback) {
        this.kind = 0;
        this.callback = callback;
    }

    public TaskCompleteHandler(PromotionPlanListener callback, int kind) {
        this.kind = 1;
        this.callback = callback;
    }

    @Override // listeners.OnCompleteListener
    public final void onComplete(Task task) {
        // Kind 0 always ends in onFailure. Any other kind checks cancellation first, so a canceled
        // task reaches onCanceled and never onFailure.
        switch (this.kind) {
            case 0:
                try {
                    throw null;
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
                    throw null;
                } catch (Exception exception) {
                    this.callback.onFailure(exception);
                    return;
                }
        }
    }
}
