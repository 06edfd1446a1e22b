/*
 * Shows phrase categories through CategoryViewHolder and marks the row at selectedPosition with
 * bold text, the selected state and a visible selectLine. Nothing here notifies the RecyclerView
 * when categories or selectedPosition change, so code that changes them has to do it.
 */
package lorvenia

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.chat.R
import com.lanvovio.chat.commonphrases.model.PhrasesCategory

/**
 * 分类列表适配器
 */
class PhraseCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val categories = ArrayList<PhrasesCategory>()
    var selectedPosition = 0

    var onItemClickListener: ((Pair<PhrasesCategory, Int>) -> Unit)? = null

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CategoryViewHolder
        val category = categories[position]
        vh.nameText.text = category.name
        // Every row sets both the line visibility and the typeface, because a recycled holder
        // still carries the previous row's look.
        val selected = position == selectedPosition
        vh.nameText.isSelected = selected
        vh.selectLine.visibility = if (selected) View.VISIBLE else View.GONE
        if (selected) {
            vh.nameText.typeface = Typeface.DEFAULT_BOLD
        } else {
            vh.nameText.typeface = Typeface.DEFAULT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryViewHolder(
            this,
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_phrases_category, parent, false)
        )
    }
}
