package app.ime.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.promo.ClickDispatcher
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView

class CandidateViewHolder(
    view: CandidatesView,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    val candidateText: TextView = itemView.findViewById(R.id.candidateText)

    init {
        // Attached once when the holder is created, not on each bind, so rebinding keeps this
        // listener.
        candidateText.setOnClickListener(ClickDispatcher(4, this, view))
    }

}
