/*
 * Holds the footer's container binding so the footer adapter can pad it.
 */
package obdanor

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContainerBinding

class LoadStateViewHolder(val binding: ContainerBinding) :
    RecyclerView.ViewHolder(binding.root)
