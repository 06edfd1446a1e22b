/*
 * Runs an 800 ms animation of a float from 75 to 100, with an update listener and an animator
 * listener, both bound to owner.
 */
package app.character

import android.animation.ValueAnimator

/**
 * Animates the progress from 75 to 100
 */
fun progressAnimation(owner: CharacterGenerateFragment) {
    val animator = ValueAnimator.ofFloat(75f, 100f)
    animator.setDuration(800L)
    animator.addUpdateListener(ProgressAnimationListener(owner, 0))
    animator.addListener(ViewAnimatorListener(owner, 1))
    animator.start()
}
