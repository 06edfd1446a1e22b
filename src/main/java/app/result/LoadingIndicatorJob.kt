package app.result

import android.view.View
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

/**
 * Shows the overlay until this job is cancelled. Cancelling within the first 100 ms ends it before
 * anything appears.
 */
suspend fun showLoadingIndicator(activity: CharacterCustomizeHistoryActivity) {
    delay(100)
    try {
        activity.binding.loadingBinding.let {
            it.loadingGroup.visibility = View.VISIBLE
            it.animationView.playAnimation()
        }
        awaitCancellation()
    } finally {
        activity.binding.loadingBinding.let {
            it.animationView.cancelAnimation()
            it.loadingGroup.visibility = View.GONE
        }
    }
}
