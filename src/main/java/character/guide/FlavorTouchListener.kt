package character.guide

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Feeds the flavor list's touches to gestureDetector (a TapToClickListener): a tap clicks the
 * character under it and is taken from the list, other gestures (scrolling) go on as usual.
 */
class FlavorTouchListener : RecyclerView.OnItemTouchListener {

    var gestureDetector: GestureDetector? = null

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean =
        gestureDetector?.onTouchEvent(e) ?: false

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
