/*
 * Runs the ChatViewHolderBase block, built once with the activity, each time the activity reaches
 * RESUMED and cancels it when it drops below; invoke returns only once the lifecycle is destroyed.
 */
package home.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.talrovan.input.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

class ResumedLifecycleJob(
    val activity: HomeActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycle.repeatOnLifecycle(
            state = Lifecycle.State.RESUMED,
            block = ChatViewHolderBase(activity),
        )
    }
}
