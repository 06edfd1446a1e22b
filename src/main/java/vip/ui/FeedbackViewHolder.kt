package vip.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryTitleBinding

/** A row of FeedbackAdapter: a member's comment, picture, avatar, name and work. */
class FeedbackViewHolder(val binding: CategoryTitleBinding) : RecyclerView.ViewHolder(binding.root)
