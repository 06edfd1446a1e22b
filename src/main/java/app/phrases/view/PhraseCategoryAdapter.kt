/*
 * Shows phrase categories in a RecyclerView, one row per category with its name above a wrapping
 * Flexbox of chip TextViews, one chip per child category. onCreateViewHolder inflates the row and
 * hands its title view and Flexbox to a PhraseCategoryViewHolder. onBindViewHolder clears and
 * rebuilds the chips from categories on every bind. All chips in a row share one background color
 * picked by position, and tapping a chip passes that child category to clickListener.
 */
package app.phrases.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.AdBinding
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.lanvovio.chat.commonphrases.model.PhrasesCategory
import widget.ChipLayoutParams
import com.talrovan.input.R

class PhraseCategoryAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read on every bind and by getItemCount; assigning a new list does not notify the adapter, so
     * the caller has to trigger a refresh itself.
     */
    var categories: List<PhrasesCategory> = ArrayList()
    /**
     * Parsed once into ARGB ints; rows cycle through them by position, so with four colors rows 0
     * and 4 get the same one.
     */
    private val chipColors = listOf(
        "#FFE9EAFF",
        "#FFFFF5E6",
        "#FFFFEFEF",
        "#FFFBE9FF"
    ).map { Color.parseColor(it) }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131559093, parent, false)
        // Tracks which lookup is under way, so the exception below names the first view that was
        // not found.
        var missingId = 2131364535
        val catalogView = ViewBindings.findChildViewById<TextView>(view, 2131364535)
        if (catalogView != null) {
            missingId = 2131364538
            val subCatalogLayout = ViewBindings.findChildViewById<FlexboxLayout>(view, 2131364538)
            if (subCatalogLayout != null) {
                // The holder is given the two child views directly rather than the binding itself.
                val binding = AdBinding(view as ConstraintLayout, catalogView, subCatalogLayout, 8)
                return PhraseCategoryViewHolder(binding.root).also {
                    it.catalogText = catalogView
                    it.subCatalogFlexbox = subCatalogLayout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as PhraseCategoryViewHolder) {
            catalogText.text = categories[position].name
            val subCatalogLayout = subCatalogFlexbox
            // Holders are recycled, so chips from the previously bound category must be removed or
            // they would pile up.
            subCatalogLayout.removeAllViews()
            val subCategories = categories[position].children
            subCatalogLayout.run {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                alignItems = AlignItems.FLEX_START
                justifyContent = JustifyContent.FLEX_START
                // For example, position 6 gives 6 % 4 = 2, the third color.
                val colorIndex = position % chipColors.size
                val chipColor = chipColors[colorIndex]
                // A null children list leaves the Flexbox empty.
                subCategories?.forEach { subCategory ->
                    addView(
                        TextView(context).also {
                            it.text = subCategory.name
                            it.setSingleLine(true)
                            it.ellipsize = TextUtils.TruncateAt.END
                            it.layoutParams = ChipLayoutParams().apply {
                                rightMargin = subCatalogLayout.context.resources.getDimensionPixelSize(R.dimen.size_8)
                                topMargin = subCatalogLayout.context.resources.getDimensionPixelSize(R.dimen.size_6)
                            }
                            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from
                            // being scaled a second time.
                            it.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                context.resources.getDimensionPixelSize(R.dimen.text_size_12).toFloat()
                            )
                            it.setBackgroundResource(R.drawable.background_chip)
                            it.setPaddingRelative(
                                subCatalogLayout.context.resources.getDimensionPixelSize(R.dimen.size_7),
                                subCatalogLayout.context.resources.getDimensionPixelSize(R.dimen.size_3),
                                subCatalogLayout.context.resources.getDimensionPixelSize(R.dimen.size_7),
                                subCatalogLayout.context.resources.getDimensionPixelSize(R.dimen.size_3)
                            )
                            // mutate() gives this chip its own drawable state, so setting the
                            // color does not change other views that load the same background
                            // resource; the cast requires that resource to be a GradientDrawable.
                            val background = it.background.mutate() as GradientDrawable
                            background.setColor(chipColor)
                            // clickListener is read when the chip is tapped, not when it is bound,
                            // so a listener set later still applies; while it is null, taps do
                            // nothing.
                            it.setOnClickListener { clickListener?.invoke(subCategory) }
                        }
                    )
                }
            }
        }
    }

    /**
     * Receives the child category whose chip was tapped.
     */
    var clickListener: ((PhrasesCategory) -> Unit)? = null
}
