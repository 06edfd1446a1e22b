/*
 * Turns a single tap on a RecyclerView into a click on whichever child lies under the touch point;
 * returning true consumes the tap even when no child is hit.
 */
package character.guide

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class TapToClickListener(
    private val recyclerView: RecyclerView
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(
        e: MotionEvent
    ): Boolean {

        val x = e.x
        val y = e.y

        val childView = recyclerView.findChildViewUnder(x, y)

        if (childView != null) {
            childView.performClick()
        }

        return true
    }
}
