/*
 * Runs the character-generation screen: each time the shared view model emits a character, a
 * 9-second animator drives the progress arc while listeners save the character and then show the
 * result. A mode-3 listener starts the save when the animator starts. At the end, the mode-1
 * listener switches to the success text, and the mode-2 listener waits for the save and then plays
 * animationView. The mode-0 listener on animationView then moves to page 5 and posts the outcome.
 * Those listeners share `animator`, `saveJob` and `finished` with this fragment.
 */
package app.character

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BaseBindingFragment
import app.character.customize.CharacterCustomizeViewModel
import app.databinding.CharacterGenerateBinding
import com.talrovan.input.R as CR
import kotlinx.coroutines.Job
import kotlin.math.roundToInt
import garmeren.UserChatInfoManager

class CharacterGenerateFragment : BaseBindingFragment<CharacterGenerateBinding>() {
    internal val viewModel by activityViewModels<CharacterCustomizeViewModel>()

    /**
     * Replaced on each character emission; kept so onDestroyView can cancel it before the binding
     * goes away.
     */
    var animator: ValueAnimator? = null

    /**
     * Set by the mode-3 listener's save and joined by the mode-2 listener before animationView
     * plays.
     */
    internal var saveJob: Job? = null

    /**
     * Set true by the mode-1 listener when the progress ends and reset to false by
     * saveFailedToast; the mode-0 listener posts it to saveSuccess.
     */
    internal var finished = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CharacterGenerateBinding {
        return CharacterGenerateBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the update listener from writing to the binding after the view is gone.
        animator?.cancel()
        animator = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // The animator only reaches 70, so the arc stops at 70 of 100.
            progress.max = 100
            progress.setArcWidth(progress.resources.getDimension(CR.dimen.min_arc_width))
            progress.setBottomColor(progress.context.getColor(CR.color.progress_bg_color))
            progress.setProgressColor(progress.context.getColor(CR.color.progress_color))

            val typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            descText.typeface = typeface
            numberText.typeface = typeface

            if (activity != null) {
                animationView.addAnimatorListener(
                    ViewAnimatorListener(this@CharacterGenerateFragment, 0)
                )
            }
        }
        viewModel.characterLiveData.observe(viewLifecycleOwner) {
            // Runs the generating progress; its listeners save the character and show the result
            animator = ValueAnimator.ofFloat(0f, 70f).apply {
                addUpdateListener {
                    // The float is rounded for the integer progress, e.g. 34.6 becomes 35.
                    binding.progress.progress = (it.animatedValue as Float).roundToInt()
                }
                // On start, only mode 3 acts, launching the save; on end, mode 1 runs before mode
                // 2, so `finished` is already set when mode 2 waits for the save.
                addListener(ViewAnimatorListener(this@CharacterGenerateFragment, 3))
                addListener(ViewAnimatorListener(this@CharacterGenerateFragment, 1))
                addListener(ViewAnimatorListener(this@CharacterGenerateFragment, 2))
                duration = 9000
                start()
            }
        }
    }

    internal suspend fun trySaveCharacter(): Boolean {
        // With empty user info nothing is saved and false is returned, which the caller reports as
        // a failed save.
        if (!UserChatInfoManager.isUserInfoEmpty()) {
            return with(viewModel) {
                // The copy carries dealStatus 1; `!!` throws if there is no character, and the
                // caller catches that as a failure.
                val characterCopy = characterData.value!!.copy(dealStatus = 1)
                // A non-null result counts as saved; a missing data source or a null result counts
                // as failed.
                if (null != UserChatInfoManager.remoteDataSource?.saveCustomizedCharacter(
                        characterCopy
                    )
                ) {
                    // postValue is used because this runs on the IO dispatcher.
                    characterData.postValue(characterCopy)
                    true
                } else {
                    saveSuccess.postValue(false)
                    false
                }
            }
        }
        return false
    }
}
