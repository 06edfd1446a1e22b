/*
 * Binds the candidate list held by a CandidatesView to RecyclerView rows. The adapter keeps no
 * data of its own: item count, text, selection and text size are all read from the view each time
 * a row is bound. The view therefore has to notify the adapter after its candidates or selection
 * change.
 */
package app.ime.ui

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView
import telmenia.AndroidUtils

class CandidateAdapter(val candidatesView: CandidatesView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The count follows currentCandidates directly, so an empty list shows no rows.
     */
    override fun getItemCount() = candidatesView.currentCandidates.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CandidateViewHolder(
            candidatesView,
            inflater.inflate(candidatesView.itemViewResourceId, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CandidateViewHolder.
        val viewHolder = holder as CandidateViewHolder
        viewHolder.candidateText.text =
            AndroidUtils.toHalfWidthPunctuation(candidatesView.currentCandidates[position].text)
        viewHolder.candidateText.isSelected = position == candidatesView.currentSelectPosition
        // A size of zero or less keeps the layout's own text size, while a positive value is
        // applied in pixels.
        if (candidatesView.textSize > 0) {
            viewHolder.candidateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, candidatesView.textSize)
        }
    }
}
