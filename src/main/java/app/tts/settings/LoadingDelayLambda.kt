package app.tts.settings

import android.view.View
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

// After a short delay, shows the loading indicator while the job is awaited and hides it afterwards
class LoadingDelayLambda(
    private val job: Job,
    private val fragment: RoleSelectFragment,
) {
    suspend fun run() {
        // After the 100 ms wait, the indicator is shown only if the job is still running.
        delay(100L)
        if (job.isActive) {
            val loadingGroup = fragment.binding!!.loading.loadingGroup as Group
            loadingGroup.visibility = View.VISIBLE
            (fragment.binding!!.loading.loadingAnimation as LottieAnimationView).playAnimation()
            try {
                job.join()
            } finally {
                with(RoleSelectFragment) { fragment.hideLoading() }
            }
        }
    }
}
