/*
 * Animator listener for CharacterGenerateFragment whose type picks the reaction: type 0 swaps the
 * progress widgets for a finished message when its animation ends, type 1 starts
 * StartupCheckCoroutine on end, and any other type logs an analytics event and starts submitting
 * the ViewModel selections as soon as its animation starts.
 */
package app.profile.setup

import tracking.Analytics
import android.animation.Animator
import android.view.View
import androidx.lifecycle.lifecycleScope
import lorderen.CoroutineLauncher
import analytics.AnalyticsEvent

class AnimatorStateListener(
    val owner: CharacterGenerateFragment,
    val type: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (type) {
            0 -> {}

            1 -> {}

            else -> {
                Analytics.track(AnalyticsEvent.GENERATE_KEYBOARD_ANIMATION_SHOW)
                // The deferred job is kept in loadJob, and the submit result is written to isReady
                // before being returned, so the fragment can read it either way.
                owner.loadJob = CoroutineLauncher.launchJob(owner.lifecycleScope, null, {
                    owner.isReady = owner.viewModel.submitSelections()
                    owner.isReady
                }, 3)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                // The activity check skips the view updates when the fragment is detached by the
                // time the animation finishes.
                if (owner.activity != null) {
                    owner.binding.progress.visibility = View.INVISIBLE
                    owner.binding.textProgress1.visibility = View.INVISIBLE
                    owner.binding.textProgress2.visibility = View.INVISIBLE
                    owner.binding.progressText.text = "定制键盘成功"
                }
            }

            1 -> {
                CoroutineLauncher.launch(owner.lifecycleScope, null, null, { StartupCheckCoroutine(owner).run() }, 3)
            }

            else -> {}
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
