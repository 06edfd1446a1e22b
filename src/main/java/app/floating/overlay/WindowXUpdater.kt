/*
 * Each animated Int becomes the ball window's x, and the new layout is pushed at once.
 */
package app.floating.overlay

import android.animation.ValueAnimator

class WindowXUpdater(val owner: FloatingBallView, val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.windowLayoutParams.x = animation.animatedValue as Int
        owner.updateLayout()
    }
}
