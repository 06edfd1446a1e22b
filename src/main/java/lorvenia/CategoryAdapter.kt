/*
 * Lists phrase categories as text rows and marks one of them as selected. updateCategories
 * replaces the whole list and resets the selection. onCreateViewHolder builds a
 * CategoryTextViewHolder for each row, and onBindViewHolder shows the name and bolds the selected
 * row.
 */
package lorvenia

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.chat.R
import com.lanvovio.chat.commonphrases.model.PhrasesCategory

/**
 * 分类列表适配器
 */
class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val categories = ArrayList<PhrasesCategory>()
    var selectedPosition = 0

    var onItemClickListener: ((Pair<PhrasesCategory, Int>) -> Unit)? = null

    /**
     * Moves the selection back to the first row and rebinds every row. It returns the first
     * category's id, or 0 for an empty list; e.g. ids [5, 9] return 5.
     */
    fun updateCategories(list: List<PhrasesCategory>): Int {
        selectedPosition = 0
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
        return if (categories.isEmpty()) {
            0
        } else {
            categories[selectedPosition].id
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CategoryTextViewHolder
        val category = categories[position]
        vh.nameText.text = category.name
        // The selected row gets both the selected state and a bold face, and every other row is
        // reset, since recycled holders keep the previous row's styling.
        val selected = position == selectedPosition
        vh.nameText.isSelected = selected
        if (selected) {
            vh.nameText.typeface = Typeface.DEFAULT_BOLD
        } else {
            vh.nameText.typeface = Typeface.DEFAULT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryTextViewHolder(
            this,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.topic_category_item_view, parent, false)
        )
    }
}
