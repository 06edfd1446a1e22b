/*
 * Drives per-frame updates for several screens from one float ValueAnimator: kind picks a branch,
 * and target is cast to the type that branch expects, so a mismatched pair throws
 * ClassCastException on the first frame. Progress kinds copy the value into a ring and its label,
 * the pulse kind maps a 0 to 4 timeline onto a two-bounce scale, and the fallback uses the value
 * directly as a scale.
 */
package app.animation

import android.animation.ValueAnimator
import android.widget.ImageView



import app.profile.setup.CharacterGenerateFragment
import app.guide.GuidePopup
import ui.animation.ButtonPulseAnimator
import app.profile.setup.CharacterGenerateFragment as ProfileSetupFragment

/**
 * Shared animator update listener; [kind] selects which animation is driven on [target].
 */
class AnimatorUpdateDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // kinds 4 and 5 are progress rings, 6 the pulse, and anything else the intimacy icon.
        when (kind) {
            4 -> {
                val fragment = target as CharacterGenerateFragment
                val floatValue = animator.animatedValue as Float
                val progressView = fragment.binding.circleProgress
                // toInt truncates, so 42.9f puts 42 on both the ring and its label.
                val progress = floatValue.toInt()
                progressView.progress = progress
                progressView.invalidate()
                fragment.binding.progressText.text = (progress * 100 / 100).toString()
            }
            5 -> {
                // Same steps as kind 4, on the fragment cast here.
                val fragment = target as ProfileSetupFragment
                val floatValue = animator.animatedValue as Float
                val progressView = fragment.binding.circleProgress
                val progress = floatValue.toInt()
                progressView.progress = progress
                progressView.invalidate()
                fragment.binding.progressText.text = (progress * 100 / 100).toString()
            }
            6 -> {
                val pulseAnimator = target as ButtonPulseAnimator
                val floatValue = animator.animatedValue as Float
                // Values at or below 0 or above 4 match no range and leave the scale as last set.
                if (floatValue > 0.0f && floatValue <= 1.0f) {
                    // 0f 至 1f：放大
                    val view = pulseAnimator.view
                    // 0.5f gives 1.05, peaking at 1.1 when the value reaches 1f.
                    val scale = floatValue * 0.1f + 1.0f
                    view.scaleX = scale
                    pulseAnimator.view.scaleY = scale
                } else if (floatValue > 1.0f && floatValue <= 2.0f) {
                    // 1f 至 2f：缩小
                    val view = pulseAnimator.view
                    // 1.5f gives 1.05, returning to 1.0 at 2f.
                    val scale = 1.1f - (floatValue - 1.0f) * 0.1f
                    view.scaleX = scale
                    pulseAnimator.view.scaleY = scale
                } else if (floatValue > 2.0f && floatValue <= 3.0f) {
                    // 2f 至 3f：再次放大
                    val view = pulseAnimator.view
                    // The second bounce has half the amplitude: 2.5f gives 1.025, peaking at 1.05
                    // at 3f.
                    val scale = (floatValue - 2.0f) * 0.05f + 1.0f
                    view.scaleX = scale
                    pulseAnimator.view.scaleY = scale
                } else if (floatValue > 3.0f && floatValue <= 4.0f) {
                    // 3f 至 4f：再次缩小
                    val view = pulseAnimator.view
                    // 3.5f gives 1.025, and the view ends at 1.0 at 4f.
                    val scale = 1.05f - (floatValue - 3.0f) * 0.05f
                    view.scaleX = scale
                    pulseAnimator.view.scaleY = scale
                }
            }
            else -> {
                // The animator's value range is used directly as the scale range of the trailing
                // view.
                val panel = target as GuidePopup
                val floatValue = animator.animatedValue as Float
                (panel.binding.trailingView as ImageView).scaleX = floatValue
                (panel.binding.trailingView as ImageView).scaleY = floatValue
            }
        }
    }
}
