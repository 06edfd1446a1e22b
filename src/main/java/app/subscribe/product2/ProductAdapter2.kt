/*
 * Creates and fills list rows for subscription products. onCreateViewHolder inflates one row
 * layout, finds each required child view in a fixed order and wraps them in a
 * QuotaProductItemBinding inside a ProductViewHolder. It throws if any of those views is absent.
 * onBindViewHolder lets the base adapter bind first, then writes the price, the rights count and
 * the optional primary description into that holder's views.
 */
package app.subscribe.product2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.R
import app.context.AppContext
import app.databinding.ImageTextBinding
import pricing.PriceFormatter
import app.result.Utils
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.widget.FontTextview

class ProductAdapter2() : SubBaseProductAdapter() {
    override fun onBindViewHolder(holder: SubBaseProductAdapter.BaseViewHolder, position: Int) {
        // The base binding runs first, so anything it sets on these views is overwritten by the
        // values below.
        super.onBindViewHolder(holder, position)

        // This cast assumes every item in products is a ProductEntity, and any other type throws
        // ClassCastException.
        val entity = products[position] as ProductEntity

        // Holders of other types get only the base binding. The price is kept in hundredths, so a
        // showPrice of 1999 is formatted as 19.99, and a null external block shows 0 rights.
        if (holder is ProductViewHolder) {
            (holder.binding.priceView as FontTextview).text =
                PriceFormatter.formatPrice(entity.sku.showPrice / 100f)
            (holder.binding.rightsText as TextView).text = AppContext.getFormattedString(
                R.string.subscribe_rights, entity.external?.numberOfRights ?: 0
            )

            // Both null and whitespace-only descriptions hide the description row.
            val primaryDes = entity.external?.primaryDes
            val primaryDesBinding = holder.binding.primaryDesBinding as ImageTextBinding
            if (!primaryDes.isNullOrBlank()) {
                primaryDesBinding.titleView.text = primaryDes
                // Visibility is set in both branches because recycled holders keep the state the
                // previous item left, so a row hidden for one product must be shown again for the
                // next.
                primaryDesBinding.root.visibility = View.VISIBLE
            } else {
                primaryDesBinding.root.visibility = View.GONE
            }
        }
    }

    /**
     * viewType is ignored, so every row uses the same layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = Utils.inflateView(parent, R.layout.candidate_item, parent, false)
        // Id of the view reported as missing when binding fails
        var missingId = 2131362405
        // The description block is looked up first, and its own children are searched within it
        // rather than the root, using missingChildId.
        val primaryDesView = ViewBindings.findChildViewById<View>(view, 2131362405)
        if (primaryDesView != null) {
            var missingChildId = 2131362404
            val iconView = ViewBindings.findChildViewById<ImageView>(primaryDesView, 2131362404)
            if (iconView != null) {
                missingChildId = 2131362406
                val titleView = ViewBindings.findChildViewById<TextView>(primaryDesView, 2131362406)
                if (titleView != null) {
                    val primaryDesBinding =
                        ImageTextBinding(primaryDesView as ConstraintLayout, iconView, titleView, 12)
                    // From here on, each lookup first sets missingId, so a failed check leaves
                    // that view's ID for the exception below.
                    missingId = 2131362626
                    val guideline = ViewBindings.findChildViewById<Guideline>(view, 2131362626)
                    if (guideline != null) {
                        missingId = 2131363862
                        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131363862)
                        if (imageView != null) {
                            missingId = 2131364113
                            val priceView = ViewBindings.findChildViewById<FontTextview>(view, 2131364113)
                            if (priceView != null) {
                                missingId = 2131364122
                                val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364122)
                                if (contentLayout != null) {
                                    missingId = 2131364124
                                    val labelView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364124)
                                    if (labelView != null) {
                                        missingId = 2131364125
                                        val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131364125)
                                        if (firstTextView != null) {
                                            missingId = 2131364131
                                            val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131364131)
                                            if (secondTextView != null) {
                                                missingId = 2131364143
                                                val tagView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364143)
                                                if (tagView != null) {
                                                    // This is reached only when every lookup succeeded.
                                                    // The root is cast to ConstraintLayout, which throws
                                                    // if the layout's root has another type.
                                                    return ProductViewHolder(
                                                        QuotaProductItemBinding(
                                                            view as ConstraintLayout,
                                                            primaryDesBinding,
                                                            guideline,
                                                            imageView,
                                                            priceView,
                                                            contentLayout,
                                                            labelView,
                                                            firstTextView,
                                                            secondTextView,
                                                            tagView
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is reached when any root-level lookup after the description block
                    // fails.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
            }
            // This is reached when the icon or the title inside the description block is missing.
            throw NullPointerException(
                "Missing required view with ID: " + primaryDesView.resources.getResourceName(missingChildId)
            )
        }
        // This is reached only when the description block itself is absent, so missingId still
        // holds its initial value.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

}
