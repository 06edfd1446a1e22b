/*
 * Prepares an animator for the given button that runs from 0 to 5 over one second and repeats
 * endlessly. Each frame goes to AnimatorUpdateDispatcher with code 6. Nothing here starts the
 * animator.
 */
package ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import app.animation.AnimatorUpdateDispatcher

class ButtonPulseAnimator(button: TextView) {

    val view: View = button
    val animator: ValueAnimator

    init {

        animator = ValueAnimator.ofFloat(0f, 5f).apply {

            duration = 1000

            repeatCount = ValueAnimator.INFINITE

            addUpdateListener(AnimatorUpdateDispatcher(this@ButtonPulseAnimator, 6))
        }
    }
}
