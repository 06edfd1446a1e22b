/*
 * Pushes each ValueAnimator frame into an IntimacyView: mode 0 scales the value by waveWidth into
 * waveX, any other mode writes it directly to beatScale, then redraws.
 */
package app.floating.overlay

import android.animation.ValueAnimator
import com.talrovan.input.component.view.IntimacyView

/**
 * 通用动画更新监听
 * @param mode 0=更新 waveX，其他=更新 beatScale
 */
class IntimacyUpdateListener(
    val view: IntimacyView,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // A value of 0.5 with waveWidth 200 places waveX at 100.
                view.waveX = (animation.animatedValue as Float) * view.waveWidth
                view.invalidate()
            }
            else -> {
                view.beatScale = animation.animatedValue as Float
                view.invalidate()
            }
        }
    }
}
