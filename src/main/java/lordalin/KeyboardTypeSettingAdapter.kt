/*
 * ListAdapter that diffs a list of keyboard type ints. The list view builds the item views, and a
 * row is marked selected when its value equals selectedType. A click asks onItemSelected, and only
 * a true answer moves the selection and rebinds every row.
 */
package lordalin

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingListView

class KeyboardTypeSettingAdapter(
    val listView: KeyboardSettingListView,
    diffCallback: KeyboardTypeDiffCallback
) : ListAdapter<Int, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Starts at -1, so no row is selected unless a list item is itself -1.
     */
    var selectedType: Int = -1
    /** Returns true when the pick becomes the selected type. */
    var onItemSelected: ((Int) -> Boolean)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = listView.createKeyboardTypeSettingItemViewAction()
        layout.layoutParams = RecyclerView.LayoutParams(
            listView.gridSpacing,
            listView.gridPadding
        )
        return ItemTypeViewHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemTypeViewHolder
        val layout = itemHolder.layout
        val keyboardType = getItem(position)
        layout.itemType = keyboardType
        // Selection is compared by value, so if the list holds duplicate ints, all of them show as
        // selected.
        layout.isSelected = keyboardType == selectedType
        layout.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, so a row
            // moved by a later diff still yields its current item. NO_POSITION, for example during
            // a removal, ignores the click.
            val pos = itemHolder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = getItem(pos)
            // If onItemSelected is null, the call gives null rather than true, so the click
            // changes nothing.
            if (onItemSelected?.invoke(item) == true) {
                selectedType = item
                // A full refresh is needed because both the old and the new selected rows must
                // redraw. Changing selectedType alone does not rebind them.
                notifyDataSetChanged()
            }
        }
    }
}
