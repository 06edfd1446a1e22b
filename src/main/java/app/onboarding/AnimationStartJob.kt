/*
 * Reads the owner's suspendCheck and returns if it is null. When check returns true, it runs
 * ProgressAnimationJob on the main dispatcher. The result must be a Boolean, or the cast throws.
 */
package app.onboarding

import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher

class AnimationStartJob(
    private val owner: ProgressOwner
) {
    suspend fun run() {
        val check = owner.suspendCheck ?: return
        if (check.check() as Boolean) {
            CoroutineLauncher.runIn(Dispatchers.Main) {
                ProgressAnimationJob(owner).run()
            }
        }
    }
}
