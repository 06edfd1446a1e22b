/*
 * Shows one checkable row per entry of AccentColors.accentNames and keeps at most one row
 * selected, by matching each row's key against selectedKey. CheckChangeListener updates
 * selectedKey and selectedPosition and asks for both affected rows to rebind.
 */
package app.picker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talrovan.input.R
import speech.AccentColors

class SelectAdapter : RecyclerView.Adapter<ItemHolder>() {

    /**
     * Null matches no key, so no row starts checked.
     */
    var selectedKey: String? = null
    var selectedPosition = 0

    override fun getItemCount(): Int {
        return AccentColors.accentNames.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // The position is mapped to a key by the map's iteration order, so row order follows that
        // order.
        val key = AccentColors.accentNames.keys.elementAt(position)

        val text = AccentColors.accentNames[key]
        holder.title.text = text
        val isSelected = key == selectedKey
        val textView = holder.title
        val checkBox = holder.checkBox
        // The listener is detached first so the isChecked changes below do not fire a
        // CheckChangeListener for this row.
        checkBox.setOnCheckedChangeListener(null)

        textView.let { tv ->
            if (isSelected) {
                tv.isSelected = true
                checkBox.isChecked = true
                checkBox.isEnabled = false
                // Binding the selected row records its position, which the listener later uses to
                // refresh it.
                selectedPosition = holder.bindingAdapterPosition
            } else {
                tv.isSelected = false
                checkBox.isChecked = false
                checkBox.isEnabled = true
            }
        }
        // Each bind installs a new listener with this row's current key and holder.
        checkBox.setOnCheckedChangeListener(CheckChangeListener(this, key, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_layout, null)

        return ItemHolder(view)

    }
}
