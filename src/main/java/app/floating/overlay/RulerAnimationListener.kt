/*
 * Each animation frame moves the RulerView to the animated offset, recomputes its value, reports
 * that value to the ruler's change listener and redraws it. On the first frame only, it also
 * attaches two AnimatorCallback listeners to the animator, with modes 1 and 0.
 */
package app.floating.overlay

import android.animation.ValueAnimator
import com.talrovan.input.component.view.RulerView

class RulerAnimationListener(
    val rulerView: RulerView,
    val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixed at true, so the change listener is called on every frame.
     */
    val enabled = true

    private var callbacksAdded = false

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val offset = animation.animatedValue as Float  // 拿到当前动画的偏移量
        rulerView.scrollOffset = offset                 // 更新标尺的滚动位置
        // Must follow the scrollOffset write so currentValue reflects the new position.
        rulerView.computeCurrentValue()                // 重新计算当前刻度值

        // 触发值变化回调
        if (enabled) {
            rulerView.onValueChangeListener?.invoke(rulerView.currentValue)
        }

        // 添加动画监听器
        if (!callbacksAdded) {
            // Set before adding, so the callbacks are attached only once per listener instance.
            callbacksAdded = true
            animator.addListener(AnimatorCallback(rulerView, 1))
            animator.addListener(AnimatorCallback(rulerView, 0))
        }

        // 重绘标尺
        rulerView.invalidate()
    }
}
