package app.guide

import app.databinding.BannerViewBinding
import app.databinding.ChatItemBindings

class ChatActionViewHolder(
    val binding: BannerViewBinding,
) : GuideViewHolder(binding.root) {
    /**
     * chatContent is not read. Each bind replaces the three card listeners, indexed 0 to 2.
     */
    override fun bind(chatContent: ChatItem) {
        (binding.chatItem as ChatItemBindings).chatCardView1.setOnClickListener(ChatActionClickListener(this, 0))
        (binding.chatItem as ChatItemBindings).chatCardView2.setOnClickListener(ChatActionClickListener(this, 1))
        (binding.chatItem as ChatItemBindings).chatCardView3.setOnClickListener(ChatActionClickListener(this, 2))
    }
}
