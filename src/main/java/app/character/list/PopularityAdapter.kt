/*
 * Builds the holder for variant rows: inflates one row layout, looks up seven required child views
 * in a fixed order, packs them with the root ConstraintLayout into a VariantRowBinding and wraps
 * that in a CharacterViewHolder2 of viewType 2. The viewType argument is not read, so every row of
 * this adapter gets the same layout. Count formatting and item data come from the parent adapter
 * class.
 */
package app.character.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.character.market.CharacterItemClickReference
import app.databinding.VariantRowBinding
import app.result.Utils
import com.google.android.material.imageview.ShapeableImageView

/**
 * All three constructor values go straight to the parent adapter; this class adds only view
 * creation.
 */
class PopularityAdapter(
    vipUser: Boolean,
    onCardClick: CharacterItemClickReference,
    onAddClick: CharacterItemClickReference
) : CountFormattingAdapter(vipUser, onCardClick, onAddClick) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = Utils.inflateView(parent, 2131558480, parent, false)
        // Id of the first required child view that could not be found.
        var missingId = 2131362097
        val iconView = ViewBindings.findChildViewById<ImageView>(view, 2131362097)
        if (iconView != null) {
            // Each id is stored in missingId just before its lookup, so when a lookup returns null
            // the throw below names that exact view; if the third lookup fails, missingId still
            // holds 2131362112.
            missingId = 2131362109
            val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131362109)
            if (firstTextView != null) {
                missingId = 2131362112
                val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362112)
                if (imageView != null) {
                    missingId = 2131362123
                    val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131362123)
                    if (secondTextView != null) {
                        missingId = 2131362124
                        val thirdTextView = ViewBindings.findChildViewById<TextView>(view, 2131362124)
                        if (thirdTextView != null) {
                            missingId = 2131362127
                            val badgeView = ViewBindings.findChildViewById<ImageView>(view, 2131362127)
                            if (badgeView != null) {
                                missingId = 2131363887
                                val detailTextView = ViewBindings.findChildViewById<TextView>(view, 2131363887)
                                if (detailTextView != null) {
                                    // The cast assumes the inflated root is a ConstraintLayout;
                                    // any other root type fails here with a ClassCastException
                                    // instead of the missing-view error.
                                    val layout = view as ConstraintLayout
                                    val itemBinding = VariantRowBinding(
                                        layout, iconView, firstTextView, imageView, secondTextView,
                                        thirdTextView, badgeView, detailTextView
                                    )
                                    return CharacterViewHolder2(this, itemBinding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
