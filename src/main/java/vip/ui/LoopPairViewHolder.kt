package vip.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBinding

/** A row of LoopPairAdapter: a title and its icon. */
class LoopPairViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)
