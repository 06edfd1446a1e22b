/*
 * Moves the single selection in a SelectAdapter when a row's checkbox becomes checked.
 */
package app.picker

import android.widget.CompoundButton

class CheckChangeListener(
    private val adapter: SelectAdapter,
    private val key: String,
    private val holder: ItemHolder
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Unchecking does nothing, and the checked box is disabled so it cannot be cleared. The old
     * row is refreshed before selectedPosition is overwritten, so it rebinds as unchecked and the
     * new row rebinds as selected.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            buttonView.isEnabled = false
            adapter.selectedKey = key
            adapter.notifyItemChanged(adapter.selectedPosition)
            adapter.selectedPosition = holder.bindingAdapterPosition
            adapter.notifyItemChanged(adapter.selectedPosition)
        }
    }
}
