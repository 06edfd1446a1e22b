/*
 * Shows the grid view's candidates as inflated text cells and sends a tapped cell's candidate to
 * the view's onItemClickListener. The count, the bound text and the tapped item are all read from
 * gridCandidatesView.currentCandidates when needed, so changes to that list appear only once the
 * adapter is notified.
 */
package app.ime.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.ime.R
import com.lanvovio.ime.ui.widget.keyboard.GridCandidatesView

class GridCandidateViewHolder(gridCandidatesView: GridCandidatesView, val candidateText: TextView) :
    RecyclerView.ViewHolder(candidateText) {
    init {
        candidateText.setOnClickListener {
            // The position is NO_POSITION while the holder is unbound or its item has been
            // removed, so such a tap is dropped instead of indexing the list with -1.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                gridCandidatesView.onItemClickListener?.invoke(gridCandidatesView.currentCandidates[bindingAdapterPosition])
            }
        }
    }
}

/** The candidates of the detail view, one cell each; the count is read from the view's list. */
class GridCandidateAdapter(val gridCandidatesView: GridCandidatesView) : RecyclerView.Adapter<GridCandidateViewHolder>() {

    override fun getItemCount() = gridCandidatesView.currentCandidates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridCandidateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grid_candidate, parent, false) as TextView
        return GridCandidateViewHolder(gridCandidatesView, view)
    }

    override fun onBindViewHolder(holder: GridCandidateViewHolder, position: Int) {
        holder.candidateText.text = gridCandidatesView.currentCandidates[position].text
    }
}
