/*
 * Runs one LifecycleFlagAction, built once with the activity and forceReload, each time the
 * activity reaches RESUMED and cancels it when it drops below; invoke returns only once the
 * lifecycle is destroyed.
 */
package home.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.talrovan.input.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

class LifecycleFlagJob(
    val activity: HomeActivity,
    val forceReload: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycle.repeatOnLifecycle(
            state = Lifecycle.State.RESUMED,
            block = LifecycleFlagAction(activity, forceReload),
        )
    }
}
