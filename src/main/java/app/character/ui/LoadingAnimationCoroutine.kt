/*
 * Runs until it is cancelled, so a caller launches it as its own job and cancels that job when
 * loading ends.
 */
package app.character.ui

import android.view.View
import androidx.constraintlayout.widget.Group
import app.databinding.RecyclerListBinding
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

// Shows the loading animation until the coroutine is cancelled, then hides it again.
suspend fun CharacterListFragment.loadingAnimationCoroutine() {
    // If the job is cancelled during these 100 ms, the try block is never entered, so loads that
    // finish this quickly never show the animation.
    delay(100)
    try {
        ((binding as RecyclerListBinding).secondListSection.loadingGroup as Group).visibility = View.VISIBLE
        ((binding as RecyclerListBinding).secondListSection.loadingAnimation as LottieAnimationView).playAnimation()
        // Never resumes normally; cancellation throws here, and that runs the finally block.
        awaitCancellation()
    } finally {
        ((binding as RecyclerListBinding).secondListSection.loadingAnimation as LottieAnimationView).cancelAnimation()
        ((binding as RecyclerListBinding).secondListSection.loadingGroup as Group).visibility = View.GONE
    }
}
