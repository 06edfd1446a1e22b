package app.callbacks

import androidx.recyclerview.widget.RecyclerView

/**
 * 持有 [SubscribeItemBinding] 的 ViewHolder
 */
class SubscribeBindingHolder(
    val binding: SubscribeItemBinding
) : RecyclerView.ViewHolder(binding.root)
