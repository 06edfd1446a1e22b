package accent

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.R
import speech.AccentColors

/**
 * AccentDialog's list of voice input accents. The stored accent (accentStr) is marked until a row
 * is tapped; the tapped row's key becomes selectedAccent, which the dialog's button saves.
 */
class AccentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var accentStr = ""
    var selectedAccent = ""

    private val keys = AccentColors.accentNames.keys.toList()

    override fun getItemCount() = keys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_accent, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val key = keys[position]
        val text = holder.itemView as TextView
        text.text = AccentColors.accentNames[key]
        text.isSelected = key == selectedAccent.ifEmpty { accentStr }
        text.setOnClickListener {
            selectedAccent = key
            notifyDataSetChanged()
        }
    }
}
