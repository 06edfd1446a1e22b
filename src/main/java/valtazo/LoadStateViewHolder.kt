/*
 * Holder for the footer row, using the binding's rootView as its item view.
 */
package valtazo

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AddItemBinding

class LoadStateViewHolder(
    val binding: AddItemBinding
) : RecyclerView.ViewHolder(binding.rootView)
