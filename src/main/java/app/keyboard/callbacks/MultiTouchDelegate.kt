/*
 * Lets one view hold several TouchDelegates. Each event is offered to the delegates in list order,
 * and the first one that consumes it ends the loop. The empty base Rect never matters, because
 * onTouchEvent is overridden.
 */
package app.keyboard.callbacks

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

class MultiTouchDelegate(view: View) : TouchDelegate(Rect(), view) {

    val delegates = ArrayList<TouchDelegate>()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        for (delegate in delegates) {
            if (delegate.onTouchEvent(event)) {
                return true
            }
        }
        return false
    }

}
