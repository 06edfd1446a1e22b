/*
 * Holds the inflated footer binding for LoadStateFooterAdapter to fill in.
 */
package app.result

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BannerViewBinding

class LoadStateViewHolder(
    val binding: BannerViewBinding
) : RecyclerView.ViewHolder(binding.root)
