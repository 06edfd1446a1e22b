/*
 * Holds the item binding so the adapter can reach its views directly.
 */
package app.intimacy2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemIntimacyBinding

class IntimacyItemViewHolder(val binding: ItemIntimacyBinding) : RecyclerView.ViewHolder(binding.root)
