/*
 * Serves all four listener roles of the generate screen, picked by `mode`. Mode 3 launches the
 * save on animation start, off the main thread. On the progress animator's end, mode 1 shows the
 * success state and mode 2 plays animationView after the save finishes. Mode 0, on animationView's
 * end, moves to page 5 and posts `finished` as the save result. Cancel and repeat are ignored.
 */
package app.character

import android.animation.Animator
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Listener shared by the generate screen's animations; [mode] selects which animation it serves.
 */
class ViewAnimatorListener(
    private val fragment: CharacterGenerateFragment,
    private val mode: Int
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0, 1, 2 -> Unit
            else -> fragment.apply {
                // The job is stored so mode 2 can join it.
                saveJob = lifecycleScope.launch(Dispatchers.IO) {

                    delay(300)
                    try {
                        if (!trySaveCharacter()) {
                            // The toast must be shown on the main thread.
                            withContext(Dispatchers.Main) {
                                saveFailedToast()
                            }
                        }
                    } catch (e: Exception) {
                        // A thrown save is logged and reported like a failed one.
                        e.printStackTrace()
                        withContext(Dispatchers.Main) {
                            saveFailedToast()
                        }
                    }
                }
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> fragment.apply {
                viewModel.goToPage(5)
                // Because mode 2 waited for the save, `finished` is true only if the progress
                // ended and no failure reset it.
                viewModel.saveSuccess.postValue(finished)
            }
            1 -> fragment.apply {
                // Skipped when detached, so `finished` stays false.
                if (activity != null) {
                    binding.statusText.text = "键盘组建成功"
                    binding.progress.visibility = View.INVISIBLE
                    binding.descText.visibility = View.INVISIBLE
                    binding.numberText.visibility = View.INVISIBLE
                    finished = true
                }
            }
            2 -> fragment.apply {
                lifecycleScope.launch {
                    // Waiting ensures any failure toast, which resets `finished`, has already run
                    // before animationView plays.
                    saveJob?.join()
                    binding.animationView.playAnimation()
                }
            }
            else -> Unit
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
