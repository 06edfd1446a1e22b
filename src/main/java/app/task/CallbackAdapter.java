/*
 * Passes cancel and failure events from task listeners on to one PromotionPlanListener, handing
 * the exception over unchanged.
 */
package app.task;

import listeners.OnCanceledListener;
import listeners.OnFailureListener;

public final class CallbackAdapter implements OnFailureListener, OnCanceledListener {
    public final PromotionPlanListener callback;

    /**
     * The callback is not null-checked here, so a null callback fails only when an event arrives.
     */
    public CallbackAdapter(PromotionPlanListener callback) {
        this.callback = callback;
    }

    @Override // listeners.OnCanceledListener
    public final void onCanceled() {
        this.callback.onCanceled();
    }

    @Override // listeners.OnFailureListener
    public final void onFailure(Exception exception) {
        this.callback.onFailure(exception);
    }
}
