package app.tts.settings

import android.view.View
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import brimedex.ActiveJob
import brimedex.ActiveTask
import kotlinx.coroutines.delay
import brimedex.FailureState

// After a short delay, shows the loading indicator while the job is awaited and hides it afterwards
class LoadingDelayLambda(
    private val job: ActiveJob,
    private val fragment: RoleSelectFragment,
) {
    suspend fun run() {
        // After the 100 ms wait, the indicator is shown only if the job's state is a FailureState.
        delay(100L)
        val state = (job as ActiveTask).currentState()
        if (state is FailureState) {
            val loadingGroup = fragment.binding!!.loadingLayout.loadingGroup as Group
            loadingGroup.visibility = View.VISIBLE
            (fragment.binding!!.loadingLayout.loadingAnimation as LottieAnimationView).playAnimation()
            try {
                (job as ActiveTask).awaitCompletion()
            } finally {
                RoleSelectFragment.hideLoading(fragment)
            }
        }
    }
}
