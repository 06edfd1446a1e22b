/*
 * Shows icon and text pairs in an endlessly repeating list by reporting Int.MAX_VALUE items and
 * wrapping each position back into the pair list.
 */
package vip.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.databinding.ImageTextBinding

class LoopPairAdapter(
    val items: List<Pair<Int, String>>
) : RecyclerView.Adapter<LoopPairViewHolder>() {

    // 无限循环展示，绑定时按列表长度取模
    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onBindViewHolder(holder: LoopPairViewHolder, position: Int) {
        // items must not be empty, since the modulo divides by its size; with 3 pairs, position 7
        // binds pair 7 % 3 = 1, the second one.
        val (iconRes, text) = items[position % items.size]
        holder.binding.iconView.setImageResource(iconRes)
        holder.binding.titleView.text = text
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LoopPairViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558891, parent, false)
        // missingId tracks the id being looked up, so the exception names the first view that is
        // absent.
        var missingId = 2131362300
        val titleView: TextView? = ViewBindings.findChildViewById(view, 2131362300)
        if (titleView != null) {
            missingId = 2131362690
            val iconView: ImageView? = ViewBindings.findChildViewById(view, 2131362690)
            if (iconView != null) {
                val binding = ImageTextBinding(view as ConstraintLayout, titleView, iconView, 8)
                return LoopPairViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
