/*
 * Runnable that performs one delayed step on a FloatingBallView, chosen by an action code. Action
 * 0 fires a long click unless a drag is in progress. Action 1 fades an idle ball in state 0 and
 * posts action 2 for 1500 ms later. Any other action slides a ball that is still in state 4 partly
 * off screen. With hiding enabled, the ball therefore moves through dragState 0, 4 and 5, and then
 * AnimationEndListener action 1 sets 6.
 */
package app.floating.overlay;

import android.animation.ValueAnimator;

public final class FloatingBallRunnable implements Runnable {

    public final int action;

    public final FloatingBallView ballView;

    public FloatingBallRunnable(FloatingBallView floatingBallView, int action) {
        this.action = action;
        this.ballView = floatingBallView;
    }

    @Override
    public final void run() {
        int targetX;
        switch (this.action) {
            case 0:
                if (!this.ballView.dragging) {
                    // The flag is set before performLongClick, so it is already true while the
                    // long click is handled.
                    this.ballView.suppressTouch = true;
                    this.ballView.performLongClick();
                    return;
                }
                return;
            case 1:
                // In any state other than 0 this run does nothing.
                if (this.ballView.dragState == 0) {
                    FloatingBallView floatingBallView = this.ballView;
                    if (floatingBallView.getEnableHide()) {
                        floatingBallView.setAlpha(0.5f);
                        floatingBallView.dragState = 4;
                        floatingBallView.getMainHandler().postDelayed(new FloatingBallRunnable(floatingBallView, 2), 1500);
                        return;
                    }
                    // With hiding disabled the ball skips the fade and settles in state 1.
                    floatingBallView.dragState = 1;
                    return;
                }
                return;
            default:
                if (this.ballView.dragState == 4) {
                    FloatingBallView hidingView = this.ballView;
                    if (hidingView.getEnableHide()) {
                        hidingView.dragState = 5;
                        // An x of 0 means the ball sits at the left edge, so it slides left until
                        // three quarters of its width are off screen. Otherwise it slides right so
                        // that a quarter stays visible. Example: a width of 120 gives a target of
                        // -90 on the left, or screenWidth - 30 on the right.
                        if (hidingView.getWindowLayoutParams().x == 0) {
                            targetX = (-hidingView.getWidth()) * 3 / 4;
                        } else {
                            targetX = hidingView.screenWidth - (hidingView.getWidth() / 4);
                        }
                        ValueAnimator hideAnimator = hidingView.animator;
                        hideAnimator.setIntValues(new int[]{hidingView.getWindowLayoutParams().x, targetX});
                        hideAnimator.setDuration(200);
                        // Drops earlier listeners so only the two below fire.
                        hideAnimator.removeAllListeners();
                        hideAnimator.removeAllUpdateListeners();
                        hideAnimator.addUpdateListener(new WindowXUpdater(hidingView, 2));
                        hideAnimator.addListener(new AnimationEndListener(hidingView, 1));
                        hideAnimator.start();
                        return;
                    }
                    // Hiding was turned off while this run waited, so the ball returns to full
                    // opacity and state 1.
                    hidingView.setAlpha(1.0f);
                    hidingView.dragState = 1;
                    return;
                }
                return;
        }
    }
}
