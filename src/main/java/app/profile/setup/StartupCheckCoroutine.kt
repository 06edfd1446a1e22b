/*
 * Waits for the host's load job and, only if the job exists and yields true, animates progress
 * from 75 to 100 over 800ms on the main thread, with listeners bound to the host.
 */
package app.profile.setup

import android.animation.ValueAnimator
import app.character.ProgressAnimationListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartupCheckCoroutine(val host: CharacterGenerateFragment) {

    suspend fun run() {
        val job = host.loadJob ?: return
        if (!job.await()) return
        withContext(Dispatchers.Main) {
            val animator = ValueAnimator.ofFloat(75f, 100f)
            animator.duration = 800L
            animator.addUpdateListener(ProgressAnimationListener(host, 1))
            animator.addListener(AnimatorStateListener(host, 0))
            animator.start()
        }
    }
}
