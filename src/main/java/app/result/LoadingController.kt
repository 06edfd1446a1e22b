/*
 * Shows a Lottie loading animation for as long as the calling coroutine runs, and the caller ends
 * it by cancelling that coroutine.
 */
package app.result

import android.view.View
import androidx.constraintlayout.widget.Group
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import app.databinding.LoadingBinding
import com.airbnb.lottie.LottieAnimationView
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity

class LoadingController(private val activity: CharacterCustomizeHistoryActivity) {
    // Shows the loading indicator until the calling coroutine is cancelled
    suspend fun showLoading() {
        // If the coroutine is cancelled within these 100 ms, delay throws before the try block
        // starts, so the indicator never appears and nothing needs undoing.
        delay(100L)
        try {
            ((activity.binding.loadingLayout as LoadingBinding).loadingGroup as Group).visibility = View.VISIBLE
            ((activity.binding.loadingLayout as LoadingBinding).loadingAnimation as LottieAnimationView).playAnimation()
            // Suspends until cancelled; the finally block then stops the animation and hides the
            // group.
            awaitCancellation()
        } finally {
            ((activity.binding.loadingLayout as LoadingBinding).loadingAnimation as LottieAnimationView).cancelAnimation()
            ((activity.binding.loadingLayout as LoadingBinding).loadingGroup as Group).visibility = View.GONE
        }
    }
}
