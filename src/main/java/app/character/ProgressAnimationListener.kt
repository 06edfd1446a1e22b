/*
 * Forwards animator ticks to a progress bar and its number label in one of two fragments, chosen
 * by mode. Mode 0 casts the owner to CharacterGenerateFragment and any other mode casts it to the
 * profile setup fragment, so a mismatched owner throws on the first tick. The animated value must
 * be a Float; it is truncated to an int. For example, 42.7 shows as 42. Updates are skipped once
 * the fragment's binding is null, so ticks after the view is destroyed do nothing.
 */
package app.character

import android.animation.ValueAnimator
import app.base.BaseBindingFragment
import app.profile.setup.CharacterGenerateFragment as ProfileSetupFragment

class ProgressAnimationListener(private val owner: BaseBindingFragment<*>, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (mode) {
            0 -> {
                val value: Float = valueAnimator.getAnimatedValue() as Float
                val fragment = owner as CharacterGenerateFragment
                if (fragment._binding != null) {
                    val progressView = fragment.binding.progressView
                    progressView.progress = value.toInt()
                    progressView.invalidate()
                    // Multiplying by 100 and dividing by 100 gives back the same integer progress,
                    // so the label shows that value.
                    fragment.binding.numberText.text = (progressView.progress * 100 / 100).toString()
                }
                return
            }
            else -> {
                val value2: Float = valueAnimator.getAnimatedValue() as Float
                val fragment2 = owner as ProfileSetupFragment
                if (fragment2._binding != null) {
                    val progressView2 = fragment2.binding.progress
                    progressView2.progress = value2.toInt()
                    progressView2.invalidate()
                    fragment2.binding.textProgress2.text = (progressView2.progress * 100 / 100).toString()
                }
                return
            }
        }
    }
}
