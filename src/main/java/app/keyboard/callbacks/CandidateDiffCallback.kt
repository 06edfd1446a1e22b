/*
 * Computes the difference between the candidates a CandidatesView currently shows and a new list,
 * so DiffUtil can send minimal updates to the adapter. Old items are read live from
 * candidatesView.currentCandidates, so that list must not change while the diff runs.
 */
package app.keyboard.callbacks

import androidx.recyclerview.widget.DiffUtil
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView
import jalralia.Candidate

class CandidateDiffCallback(
    val candidatesView: CandidatesView,
    val newCandidates: List<Candidate>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = candidatesView.currentCandidates.size

    override fun getNewListSize(): Int = newCandidates.size

    /**
     * Both this and areContentsTheSame use equals. A candidate whose fields change therefore
     * counts as a removal plus an insertion, never as an in-place change.
     */
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem = candidatesView.currentCandidates[oldPosition]
        val newItem = newCandidates[newPosition]
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val oldItem = candidatesView.currentCandidates[oldPosition]
        val newItem = newCandidates[newPosition]
        return oldItem == newItem
    }
}
