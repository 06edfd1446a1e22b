/*
 * Lets one view carry several TouchDelegates. Each event is offered to the delegates in list order
 * and the first to consume it wins, while an empty list consumes nothing.
 */
package app.ime.ui

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

/**
 * Multi-touch delegate that forwards events to multiple TouchDelegates
 */
class MultiTouchDelegate(targetView: View) : TouchDelegate(Rect(), targetView) {

    /**
     * Earlier entries take priority, and the empty Rect given to the base class plays no part
     * because onTouchEvent is overridden.
     */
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
