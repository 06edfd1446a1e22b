/*
 * Feeds DiffUtil the grid view's current candidates as the old list and newCandidates as the new
 * one, matching entries by equals for both identity and contents. The view must still hold its old
 * list while the diff runs, since both old-side methods read it.
 */
package app.ime.ui

import androidx.recyclerview.widget.DiffUtil
import com.lanvovio.ime.ui.widget.keyboard.GridCandidatesView

class CandidatesDiffCallback(
    val view: GridCandidatesView,
    val newCandidates: List<*>,
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return view.currentCandidates[oldItemPosition] == newCandidates[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return view.currentCandidates[oldItemPosition] == newCandidates[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newCandidates.size
    }

    override fun getOldListSize(): Int {
        return view.currentCandidates.size
    }
}
