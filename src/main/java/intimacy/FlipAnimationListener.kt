package intimacy

import android.animation.Animator
import android.widget.TextView

/**
 * Ends a tab card's flip (IntimacyInputView.animateFlip): the card's label is left turned with the
 * card, 180 degrees for the second tab (kind 0) and 0 for the first (kind 1), so it reads the right
 * way round whichever frame the animation stopped on. It takes no taps while the card turns.
 */
class FlipAnimationListener(val label: TextView, val kind: Int) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        label.isEnabled = false
    }

    override fun onAnimationEnd(animation: Animator) {
        label.rotationX = if (kind == 0) 180f else 0f
        label.isEnabled = true
    }

    override fun onAnimationCancel(animation: Animator) {
        onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
