/*
 * Scroll listener that reads and writes KeyboardFlavorFragment's scroll flags. The first scroll
 * after a fresh load only records whether the end is already visible, then clears firstLoad and
 * loaded; later scrolls that reach the last item append the fragment's items when a load is
 * pending.
 */
package app.profile.setup

import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(
    val owner: KeyboardFlavorFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!owner.scrollEnabled) {

            return
        } else {
            super.onScrolled(recyclerView, dx, dy)
            val flag = owner.firstLoad

            if (flag || owner.viewModel.loaded) {
                // With four spans, findLastVisibleItemPositions returns one position per span; the
                // end is reached when any equals itemCount - 1, e.g. position 19 of 20 items.
                val anyItemVisible = owner.layoutManager.findLastVisibleItemPositions(null)
                    .any { position -> position == owner.layoutManager.getItemCount() - 1 }

                if (anyItemVisible) {
                    owner.binding.recyclerView.stopScroll()
                    owner.handler.removeCallbacksAndMessages(null)
                    owner.pendingLoad = false
                } else {
                    owner.pendingLoad = true
                }

                owner.firstLoad = false
                owner.viewModel.loaded = false
            } else {
                val anyItemVisible = owner.layoutManager.findLastVisibleItemPositions(null)
                    .any { position -> position == owner.layoutManager.getItemCount() - 1 }

                if (anyItemVisible) {
                    if (owner.pendingLoad) {
                        owner.adapter.details.addAll(owner.items)
                        owner.adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
