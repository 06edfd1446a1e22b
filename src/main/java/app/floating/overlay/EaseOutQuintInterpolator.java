/*
 * Ease-out quintic curve (t - 1)^5 + 1. It maps 0 to 0 and 1 to 1, and 0.5 gives 0.96875.
 */
package app.floating.overlay;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        float t = input - 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
