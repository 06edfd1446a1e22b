/*
 * Shows character categories in a RecyclerView and picks one of three item layouts for each row.
 * getItemViewType compares each category by reference against selectedCategory and
 * hoveredCategory, and onCreateViewHolder inflates the matching layout and wraps it in a
 * CategoryViewHolder. onBindViewHolder then writes the name and marks the row selected when its
 * position equals selectedIndex. The selection fields are plain properties that holders reach
 * through their adapter reference. Assigning them triggers no refresh, so a caller must notify the
 * changed positions before rows switch layout or selected state.
 */
package app.character.list

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.lanvovio.chat.characters.model.CharacterCategory
import com.lanvovio.input.R
import app.databinding.ImageTextBinding
import app.databinding.LoadingBinding
import app.databinding.PromptItemBinding
import viewutil.ViewInflater

class CategoryAdapter(
    onCategoryClick: ((CharacterCategory) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; SELECTED
     * is checked first, so it wins when a category is both selected and hovered.
     */
    companion object {
        const val DEFAULT = 0
        const val SELECTED = 1
        const val HOVERED = 2
    }

    /**
     * Position-based selection that only drives the name view's selected state; it is independent
     * of selectedCategory, which chooses the layout, so the two can point at different rows.
     */
    var selectedIndex: Int = 0
    var selectedCategory: CharacterCategory? = null
    var hoveredCategory: CharacterCategory? = null
    val onCategoryClick: ((CharacterCategory) -> Unit)? = onCategoryClick
    val categories = ArrayList<CharacterCategory>()

    override fun getItemCount(): Int = categories.size

    /**
     * Matching uses ===, so a category equal in value but held as a different instance, for
     * example after the list is refilled with new objects, falls back to DEFAULT.
     */
    override fun getItemViewType(position: Int): Int {
        val item = categories[position]
        return when {
            item === selectedCategory -> SELECTED
            item === hoveredCategory -> HOVERED
            else -> DEFAULT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 最后一个参数为绑定类的布局变体
        val binding: ViewBinding = when (viewType) {
            SELECTED -> {
                // Every branch fails fast with a NullPointerException naming the missing ID and
                // casts the root to ConstraintLayout, so each layout must keep those views and
                // that root type; all three must contain category_name because CategoryViewHolder
                // looks it up.
                val view = ViewInflater.inflate(parent, R.layout.category_loading, parent, false)
                val loadingIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.loading_icon)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.loading_icon))
                val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.category_name)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.category_name))
                val indicator = ViewBindings.findChildViewById<ImageView>(view, R.id.selected_indicator)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.selected_indicator))
                LoadingBinding(view as ConstraintLayout, loadingIcon, nameView, indicator, 3)
            }
            HOVERED -> {
                val view = ViewInflater.inflate(parent, R.layout.category_highlight, parent, false)
                val highlightIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.highlight_icon)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.highlight_icon))
                val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.category_name)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.category_name))
                ImageTextBinding(view as ConstraintLayout, highlightIcon, nameView, 2)
            }
            else -> {
                val view = ViewInflater.inflate(parent, R.layout.category_gray, parent, false)
                val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.category_name)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.category_name))
                PromptItemBinding(view as ConstraintLayout, nameView, 0)
            }
        }
        return CategoryViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CategoryViewHolder
        val category = viewHolder.adapter.categories[position].name
        val nameView = viewHolder.nameView
        nameView.text = category
        // Sets isSelected on the name view, so any state-based drawable or color on that view
        // follows selectedIndex.
        nameView.isSelected = position == viewHolder.adapter.selectedIndex
    }

}
