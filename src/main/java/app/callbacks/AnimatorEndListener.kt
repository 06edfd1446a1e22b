/*
 * Cleans up after an animator stops, with type choosing the target. Types 0 and 1 treat the target
 * as a ProgressAnimator, and any other type treats it as a RulerView.
 */
package app.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.talrovan.input.component.view.RulerView

/**
 * 动画状态监听，用于在动画结束或取消时处理资源清理
 */
class AnimatorEndListener(
    val target: Any,
    val type: Int
) : AnimatorListenerAdapter() {
    /**
     * Only type 2 resets the ruler on cancel. Android also calls onAnimationEnd after a cancel, so
     * the reset in the else branch below runs a second time then.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            2 -> {
                val view = target as RulerView
                view.finishAnimation()
                view.targetIndex = -1
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                super.onAnimationEnd(animation)
                (target as ProgressAnimator).progressBar.clearAnimation()
            }
            // Type 1 fully resets the bar: progress goes to 0, the bar is hidden and the animating
            // flag is cleared.
            1 -> {
                val binder = target as ProgressAnimator
                binder.progressBar.clearAnimation()
                binder.progressBar.progress = 0
                binder.progressBar.visibility = View.GONE
                binder.animating = false
            }
            else -> {
                val view = target as RulerView
                view.finishAnimation()
                view.targetIndex = -1
            }
        }
    }
}
