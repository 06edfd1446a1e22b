/*
 * RecyclerView holder whose item view is the root of its banner binding.
 */
package app.callbacks

import androidx.recyclerview.widget.RecyclerView

class BannerViewHolder(val binding: BannerItemBinding): RecyclerView.ViewHolder(binding.root)
