/*
 * Advances the pay list by one item every 2000 ms while the fragment is visible and resumed. Each
 * run posts itself again on the fragment's main handler, so the loop keeps going until that
 * callback is removed from the handler.
 */
package checkin.ui

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class AutoScrollTask(val fragment: CheckInPayFragment) : Runnable {
    val scrollerLazy = lazy(ViewSizeFunction(fragment, 0))

    override fun run() {
        // A hidden or paused fragment skips the scroll but still reposts, so scrolling picks up
        // again without a restart.
        if (fragment.isHidden || !fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            fragment.mainHandler.postDelayed(this, 2000L)
            return
        }

        val recyclerView = fragment.binding.payList.recyclerView

        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = recyclerView.layoutManager

            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()

                // -1 means no item is fully visible, as in an empty list, and nothing scrolls; if
                // position 4 is fully visible, the target becomes 5.
                if (firstVisibleItem != -1) {
                    val smoothScroller = LinearSmoothScroller(fragment.requireContext())

                    smoothScroller.targetPosition = firstVisibleItem + 1

                    layoutManager.startSmoothScroll(smoothScroller)
                }
            }
        }

        fragment.mainHandler.postDelayed(this, 2000L)
    }
}
