/*
 * Collects refreshFlow into a mode-0 ModeEmitter only while the activity is resumed. The
 * collection is cancelled on pause and started again on resume, and the call suspends until the
 * lifecycle is destroyed.
 */
package valdenia

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.talrovan.input.home.HomeActivity

// Collects tab selection requests while the activity is resumed.
suspend fun resumeCollectJob(
    activity: HomeActivity
) {

    activity.repeatOnLifecycle(
        Lifecycle.State.RESUMED
    ) {

        activity
            .homeViewModel
            .refreshFlow
            .collect(

                ModeEmitter(
                    activity,
                    0
                )
            )
    }
}
