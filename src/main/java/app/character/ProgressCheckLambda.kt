package app.character

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Waits for the save job and shows the animation when it succeeded
 */
suspend fun progressCheck(owner: CharacterGenerateFragment) {
    val saveJob = owner.saveJob
    // A missing save job is treated the same as one that returned false.
    if (saveJob != null && saveJob.await()) {
        withContext(Dispatchers.Main) {
            progressAnimation(owner)
        }
    } else {
        withContext(Dispatchers.Main) {
            owner.saveFailedToast()
        }
    }
}
