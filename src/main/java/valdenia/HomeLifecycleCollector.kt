/*
 * Runs a ProgressHostFragment block each time the activity reaches RESUMED and cancels it when the
 * activity drops below RESUMED.
 */
package valdenia

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.talrovan.input.home.HomeActivity

class HomeLifecycleCollector(
    val activity: HomeActivity,
    val refresh: Boolean,
) {
    suspend fun collect() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, ProgressHostFragment(activity, refresh))
    }
}
