/*
 * Animator listener that reacts by mode: mode 0 calls RulerView.setScrollIdle on cancel, mode 1
 * calls it on end, and any other mode invokes the target as a no-argument function on end; a
 * target of the wrong type throws ClassCastException.
 */
package app.floating.overlay

import android.animation.Animator
import com.talrovan.input.component.view.RulerView

class AnimatorCallback(
    val target: Any,
    val mode: Int,
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        when (mode) {
            0 -> RulerView.setScrollIdle(target as RulerView)
            else -> {
                /* no-op */
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                /* no-op */
            }

            1 -> RulerView.setScrollIdle(target as RulerView)
            else -> (target as () -> Unit).invoke()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
