/*
 * LinkMovementMethod that ignores a finger release below the laid-out text. Tapping empty space
 * under the last line of a taller TextView therefore does not trigger a link. All other events go
 * to the parent unchanged.
 */
package app.context

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class SafeLinkMovementMethod : LinkMovementMethod() {

    companion object {
        /**
         * A single shared instance, since the class holds no per-view state.
         */
        val instance = SafeLinkMovementMethod()
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // 只有當放手的位置，是在文字內容高度的範圍內時，才執行父類別的點擊動作
                val layout = widget.layout
                // Converts the touch y from view coordinates to layout coordinates by removing top
                // padding and adding the current scroll.
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                if (layout != null && y > layout.height) {
                    // Returning false skips link handling for a release below the last line of
                    // text.
                    return false
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
