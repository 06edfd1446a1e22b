/*
 * Auto-advances the member pay fragment's list. Each run checks three things: the fragment is at
 * least RESUMED, the list is idle, and it uses a LinearLayoutManager. When all hold, it
 * smooth-scrolls one item past the first completely visible item. It then re-posts itself on the
 * fragment's uiHandler, so it repeats every two seconds until it is removed from that handler.
 */
package app.subscribe.ui

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller

class AutoScrollRunnable(val fragment: MemberPayFragment) : Runnable {
    override fun run() {
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val recyclerView = fragment.viewBinding.listBinding.recyclerView
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                        // 未收到全屏item
                    } else {
                        val linearSmoothScroller =
                            LinearSmoothScroller(fragment.requireContext())
                        // Example: if item 3 is the first fully visible item, the target is 4.
                        linearSmoothScroller.targetPosition = firstVisibleItemPosition + 1
                        layoutManager.startSmoothScroll(linearSmoothScroller)
                    }
                }
            }
        }
        fragment.uiHandler.postDelayed(this, 2000L)
    }
}
