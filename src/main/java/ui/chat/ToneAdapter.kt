/*
 * Lists every Model entry as a tone, and selectedIndex marks the one selected tone. selectTone
 * moves the selection and notifies only the old and new rows. onBindViewHolder marks a row
 * selected when its position equals selectedIndex.
 */
package ui.chat

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentHostBinding
import app.parcel.Model
import app.result.Utils
import com.talrovan.input.R

/**
 * 语气标签适配器
 */
class ToneAdapter(
    val onToneSelected: (Model) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val tones: List<Model> = Model.entries
    /**
     * It starts at 0, so the first entry shows as selected before any call to selectTone.
     */
    var selectedIndex = 0

    fun selectTone(tone: Model) {
        val index = tones.indexOf(tone)
        // A tone missing from the list (-1) or already selected changes nothing; moving from 0 to
        // 3 rebinds rows 0 and 3 only.
        if (index != -1 && index != selectedIndex) {
            val old = selectedIndex
            selectedIndex = index
            notifyItemChanged(old)
            notifyItemChanged(selectedIndex)
        }
    }

    override fun getItemCount(): Int = tones.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = Utils.inflateView(parent, R.layout.item_image_chat_tone, parent, false)
        val textView = view as TextView
        val binding = FragmentHostBinding(textView, textView, 2)
        return ToneViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val toneHolder = holder as ToneViewHolder
        val adapter = toneHolder.adapter
        // The position indexes tones directly, because getItemCount returns its size.
        val tone = adapter.tones[position]
        toneHolder.binding.apply {
            (fragmentContainer as TextView).setText(tone.text)
            (fragmentContainer as TextView).isSelected = adapter.selectedIndex == position
        }
    }
}
