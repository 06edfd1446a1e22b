/*
 * Lets a link click through only when the touch is released within the TextView's height, and
 * passes every other touch event to LinkMovementMethod unchanged.
 */
package dialog

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class BoundedLinkMovementMethod(private val kind: Int) : LinkMovementMethod() {

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent,
    ): Boolean {
        return if (event.action == MotionEvent.ACTION_UP) {
            // hanya izinkan klik jika sentuh di area vertikal TextView
            (event.y.toInt() <= widget.height) && super.onTouchEvent(widget, buffer, event)
        } else {
            super.onTouchEvent(widget, buffer, event)
        }
    }
}
