package app.ime.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.ime.R
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView

class CandidateViewHolder(
    view: CandidatesView,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    val candidateText: TextView = itemView.findViewById(R.id.candidateText)!!

    init {
        // Attached once when the holder is created, not on each bind, so rebinding keeps this
        // listener.
        candidateText.setOnClickListener {
            val pos = bindingAdapterPosition
            // -1 means the holder is no longer bound to an adapter position, so the click is
            // ignored. Selection moves only when the listener accepts the candidate and it differs
            // from the current one.
            val listener = view.onItemClickListener
            if (pos != -1 && listener != null && listener.invoke(view.currentCandidates[pos]) && pos != view.currentSelectPosition) {
                it.isSelected = true
                val previousPosition = view.currentSelectPosition
                view.currentSelectPosition = pos
                if (previousPosition != -1) {
                    view.adapter?.notifyItemChanged(previousPosition)
                }
            }
        }
    }

}
