/*
 * Lists phrase categories, each row showing the category name above a wrapping flexbox of chips,
 * one per child category. Chips are built in code on every bind and tinted from a four-color
 * palette that cycles by row position. Tapping a chip passes that child to onCategoryClick.
 * categories is public and mutable, and nothing in this class calls a notify method, so whoever
 * changes the list must notify the adapter.
 */
package solvonor

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.TextFlexItemBinding
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.lanvovio.chat.commonphrases.model.PhrasesCategory
import app.phrases.view.PhraseCategoryViewHolder
import widget.ChipLayoutParams

class PhrasesCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The callback is read when a chip is tapped, not when it is bound, so it can be set or
     * replaced after rows are shown.
     */
    var onCategoryClick: ((PhrasesCategory) -> Unit)? = null
    var categories: MutableList<PhrasesCategory> = mutableListOf()
    /**
     * ARGB hex strings with full alpha, parsed once when the adapter is created.
     */
    private val colors = listOf(
        "#FFE9EAFF",
        "#FFFFF5E6",
        "#FFFFEFEF",
        "#FFFBE9FF",
    ).map { Color.parseColor(it) }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131559048, parent, false)
        // id of the child view that is checked next, reported if it is missing
        var missingId = 2131364422
        // Same fail-fast pattern as a generated binding: the first missing view throws with its
        // resource name.
        val catalog = ViewBindings.findChildViewById<TextView>(view, 2131364422)
        if (catalog != null) {
            missingId = 2131364425
            val subCatalog = ViewBindings.findChildViewById<FlexboxLayout>(view, 2131364425)
            if (subCatalog != null) {
                val binding = TextFlexItemBinding(view as ConstraintLayout, catalog, subCatalog, 7)
                val holder = PhraseCategoryViewHolder(binding.rootLayout())
                holder.catalogText = catalog
                holder.subCatalogFlexbox = subCatalog
                return holder
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns PhraseCategoryViewHolder and
        // there is a single view type.
        val holder = holder as PhraseCategoryViewHolder
        holder.catalogText.text = categories[position].name
        val flexboxLayout = holder.subCatalogFlexbox
        // Recycled holders still carry the previous row's chips, so without this step chips would
        // pile up across binds.
        flexboxLayout.removeAllViews()
        val hobbies = categories[position].children
        flexboxLayout.flexWrap = FlexWrap.WRAP
        flexboxLayout.flexDirection = FlexDirection.ROW
        flexboxLayout.alignItems = AlignItems.FLEX_START
        flexboxLayout.justifyContent = JustifyContent.FLEX_START
        // The color cycles by position: row 5 gives 5 % 4 = 1, which picks "#FFFFF5E6", and row 4
        // wraps back to the first color.
        val color = colors[position % colors.size]
        // If a category has null children, the row shows only its name with an empty flexbox.
        hobbies?.let { hobbies1 ->
            for (hobby in hobbies1) {
                // Each chip gets new layout params, because one params object cannot be shared
                // between several child views.
                val flexboxParams = ChipLayoutParams().apply {
                    rightMargin =
                        flexboxLayout.context.resources.getDimensionPixelSize(2131168608)
                    topMargin =
                        flexboxLayout.context.resources.getDimensionPixelSize(2131168610)
                }
                val context = flexboxLayout.context
                val button = TextView(context).apply {
                    text = hobby.name
                    isSingleLine = true
                    ellipsize = TextUtils.TruncateAt.END
                    layoutParams = flexboxParams
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimensionPixelSize(2131168612).toFloat()
                    )
                    setBackgroundResource(2131231453)
                    setPaddingRelative(
                        context.resources.getDimensionPixelSize(2131168609),
                        context.resources.getDimensionPixelSize(2131168611),
                        context.resources.getDimensionPixelSize(2131168609),
                        context.resources.getDimensionPixelSize(2131168611)
                    )
                    // mutate() gives this chip its own drawable state, so setColor does not tint
                    // other views loaded from the same background resource. The cast throws
                    // ClassCastException if that resource is not a GradientDrawable.
                    background.mutate().apply {
                        (this as GradientDrawable).setColor(color)
                    }
                    // The lambda captures this chip's own child category, so each chip reports the
                    // item it shows.
                    setOnClickListener { onCategoryClick?.invoke(hobby) }
                }
                flexboxLayout.addView(button)
            }
        }
    }
}
