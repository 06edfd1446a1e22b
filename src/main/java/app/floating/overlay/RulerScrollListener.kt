/*
 * Turns absolute animated values into per-frame scroll steps on a RulerView, with the direction
 * chosen by scrollToLeft.
 */
package app.floating.overlay

import android.animation.ValueAnimator
import com.talrovan.input.component.view.RulerView

class RulerScrollListener(val ruler: RulerView) : ValueAnimator.AnimatorUpdateListener {
    var lastValue = 0f

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue.toString().toFloat()
        // Example: values 0, 30 and 75 scroll by 30 and then 45; lastValue starts at 0, so the
        // animation is expected to start there.
        var delta = animatedValue - lastValue
        if (ruler.scrollToLeft) {
            ruler.scrollBy(delta)
        } else {
            ruler.scrollBy(-delta)
        }
        lastValue = animatedValue
    }
}
