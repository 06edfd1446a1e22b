/*
 * Suspends while collecting the activity view model's recyclerBinding.state, handing each emitted
 * value to a FlowCollectAction built with the activity and 0.
 */
package home.ads

import com.talrovan.input.home.HomeActivity
import kotlinx.coroutines.CoroutineScope

class FlowCollectJob(
    val activity: HomeActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel().recyclerBinding.state.collect(
            FlowCollectAction(activity, 0),
        )
    }
}
