/*
 * Wires three chat cards to CopyClickListener instances that carry this holder and the indexes 0,
 * 1 and 2; the bound item is not read.
 */
package app.guide

import app.databinding.ChatItemBindings

class ChatActionViewHolder(
    val binding: ChatItemBindings,
) : GuideViewHolder(binding.root) {
    override fun bind(chatContent: ChatItem2) {
        binding.chatCardView1.setOnClickListener(CopyClickListener(this, 0))
        binding.chatCardView2.setOnClickListener(CopyClickListener(this, 1))
        binding.chatCardView3.setOnClickListener(CopyClickListener(this, 2))
    }
}
