/*
 * Holds one candidate row: it finds the row's text view and attaches a click listener built from
 * action code 3, this holder and the owning CandidatesView.
 */
package app.keyboard.callbacks

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.chat.ClickActionListener
import com.talrovan.input.R
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView

class CandidateViewHolder(
    owner: CandidatesView,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val textView: TextView = itemView.findViewById(R.id.candidate_text)

    init {
        // 设置项目点击监听器
        textView.setOnClickListener(ClickActionListener(3, this, owner))
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
