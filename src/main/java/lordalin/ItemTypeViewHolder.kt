/*
 * ViewHolder that keeps its layout typed, so the adapter can set itemType without casting.
 */
package lordalin

import androidx.recyclerview.widget.RecyclerView

class ItemTypeViewHolder(val layout: ItemTypeConstraintLayout) :
    RecyclerView.ViewHolder(layout)
