/*
 * Animator listener that acts only when an animation ends. It calls back into a FloatingBallView,
 * and which call it makes depends on the action code fixed at construction. The start, cancel and
 * repeat callbacks do nothing.
 */
package app.floating.overlay;

import android.animation.Animator;

public final class AnimationEndListener implements Animator.AnimatorListener {

    public final int action;

    public final FloatingBallView ballView;

    public AnimationEndListener(FloatingBallView floatingBallView, int action) {
        this.action = action;
        this.ballView = floatingBallView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Action 1 ends the slide-to-edge animation that FloatingBallRunnable starts. Action 0 and
        // any other value only schedule auto-hide.
        switch (this.action) {
            case 0:
                this.ballView.scheduleAutoHide();
                return;
            case 1:
                // State 6 is set before the hide check, so the ball reaches state 6 whether or not
                // hideToEdge runs.
                this.ballView.dragState = 6;
                FloatingBallView floatingBallView = this.ballView;
                if (!floatingBallView.getEnableHide()) {
                    floatingBallView.hideToEdge();
                    return;
                }
                return;
            default:
                this.ballView.scheduleAutoHide();
                return;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
