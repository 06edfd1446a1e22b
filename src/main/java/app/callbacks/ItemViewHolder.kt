/*
 * RecyclerView holder that keeps the ItemBinding and uses its root as the itemView.
 */
package app.callbacks

import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.getRoot())
