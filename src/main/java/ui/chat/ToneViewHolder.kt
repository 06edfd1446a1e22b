/*
 * Holds one tone row whose root is a TextView, and attaches a ClickDispatcher, given the holder
 * and its adapter, to that view once at creation.
 */
package ui.chat

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentHostBinding
import com.base.subscribe.helper.ClickDispatcher

/**
 * 语气标签 ViewHolder
 */
class ToneViewHolder(
    val adapter: ToneAdapter,
    val binding: FragmentHostBinding
) : RecyclerView.ViewHolder(binding.root as TextView) {

    init {
        (binding.root as TextView).setOnClickListener(ClickDispatcher(17, this, adapter))
    }
}
