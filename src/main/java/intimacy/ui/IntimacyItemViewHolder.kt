/*
 * Holds the inflated row binding, whose root constraint layout is the item view.
 */
package intimacy.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StatusBarBinding

class IntimacyItemViewHolder(val binding: StatusBarBinding) : RecyclerView.ViewHolder(binding.constraintRoot)
