/*
 * Shows the loading animation until the coroutine is cancelled, then stops the animation and hides
 * it in the finally block.
 */
package app.result

import android.view.View
import app.databinding.LoadingBinding
import com.airbnb.lottie.LottieAnimationView
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

suspend fun showLoadingIndicator(activity: CharacterCustomizeHistoryActivity) {
    // If the caller cancels within 100 ms, nothing is ever shown.
    delay(100)
    try {
        (activity.binding.loadingLayout as LoadingBinding).let {
            it.loadingGroup.visibility = View.VISIBLE
            (it.loadingAnimation as LottieAnimationView).playAnimation()
        }
        // Suspends until cancelled, which is the only way to reach the cleanup.
        awaitCancellation()
    } finally {
        (activity.binding.loadingLayout as LoadingBinding).let {
            (it.loadingAnimation as LottieAnimationView).cancelAnimation()
            it.loadingGroup.visibility = View.GONE
        }
    }
}
