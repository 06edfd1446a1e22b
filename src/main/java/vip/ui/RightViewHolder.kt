package vip.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBinding

/** A row of RightAdapter: a right's title and icon. */
class RightViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)
