/*
 * Animates a float from 75 to 100 over 800 ms. Each frame goes to a ProgressUpdateListener, and
 * lifecycle events go to ChatClickListener, both bound to owner.
 */
package app.onboarding

import android.animation.ValueAnimator
import animation.ProgressUpdateListener

class ProgressAnimationJob(
    private val owner: ProgressOwner
) {
    fun run() {
        ValueAnimator.ofFloat(75.0f, 100.0f).apply {
            duration = 800
            addUpdateListener(ProgressUpdateListener(owner, 1))
            addListener(ChatClickListener(owner, 0))
            start()
        }
    }
}
