/*
 * Holds one reply row's binding and attaches a ClickDispatcher, given the holder and adapter, to
 * the copy button once at creation.
 */
package ui.chat

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemIntimacyBinding
import com.base.subscribe.helper.ClickDispatcher

/**
 * 候选回复 ViewHolder
 */
class ReplyViewHolder(
    val adapter: ReplyAdapter,
    val binding: ItemIntimacyBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.copyButton.setOnClickListener(ClickDispatcher(16, this, adapter))
    }
}
