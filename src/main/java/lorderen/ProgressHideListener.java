/*
 * Animation-end handler for a ProgressState's bar. Mode 0 only clears the bar's animation. Every
 * other mode also resets the progress to 0, hides the bar with GONE and marks the state inactive.
 */
package lorderen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ProgressBar;

import progress.ProgressState;

public final class ProgressHideListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ProgressState progressHolder;

    public ProgressHideListener(ProgressState progressState, int mode) {
        this.mode = mode;
        this.progressHolder = progressState;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        ProgressState progressHolder = this.progressHolder;
        switch (mode) {
            case 0:
                super.onAnimationEnd(animator);
                ((ProgressBar) progressHolder.progressBar).clearAnimation();
                return;
            default:
                ((ProgressBar) progressHolder.progressBar).clearAnimation();
                ((ProgressBar) progressHolder.progressBar).setProgress(0);
                ((ProgressBar) progressHolder.progressBar).setVisibility(8);
                // The holder's active flag is set to false only on this path; mode 0 leaves it
                // unchanged.
                progressHolder.active = false;
                return;
        }
    }
}
