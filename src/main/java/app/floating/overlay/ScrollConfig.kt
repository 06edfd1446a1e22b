/*
 * Holds fling physics values taken from system scroll friction and screen density, plus a mutable
 * state.
 */
package app.floating.overlay

import android.content.Context
import android.view.ViewConfiguration
import kotlin.math.ln

class ScrollConfig(context: Context) {
    var state: Int = 0

    val scrollFriction: Float = ViewConfiguration.getScrollFriction()
    /**
     * Evaluates to about 2.358.
     */
    val deceleration: Float = (ln(0.78) / ln(0.9)).toFloat()
    /**
     * With density 2 this is about 103,780.
     */
    val flingPhysicalCoeff: Float = context.resources.displayMetrics.density * 160f * 386.0878f * 0.84f

}
