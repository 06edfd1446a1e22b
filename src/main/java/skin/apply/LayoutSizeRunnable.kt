/*
 * Sets a view's height for mode 0, or its width for any other mode, to the float size truncated to
 * whole pixels (48.7f gives 48). It reassigns layoutParams so the view lays out again, and it does
 * nothing if the view has none.
 */
package skin.apply

import android.view.View

class LayoutSizeRunnable(private val view: View, private val size: Float, private val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                view.layoutParams?.apply {
                    height = size.toInt()
                    view.layoutParams = this
                }
            }
            else -> {
                view.layoutParams?.apply {
                    width = size.toInt()
                    view.layoutParams = this
                }
            }
        }

    }
}
