/*
 * Builds the holder for ranked rows and supplies the background list that CharacterViewHolder2
 * cycles through by position. onCreateViewHolder inflates one layout, looks up eleven child views
 * in a fixed order, and passes ten of them with the root ConstraintLayout into a RankItemBinding
 * wrapped as viewType 1; one view is checked for but not kept. Any missing view ends the chain and
 * throws with the name of the id recorded last in missingId.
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
import app.databinding.RankItemBinding
import app.result.Utils
import com.google.android.material.imageview.ShapeableImageView

/**
 * The ten background ids are indexed modulo their count in the holder, so positions past nine
 * reuse them from the start.
 */
class RankAdapter(
    vipUser: Boolean,
    onCardClick: CharacterItemClickReference,
    onAddClick: CharacterItemClickReference
): CountFormattingAdapter(vipUser, onCardClick, onAddClick) {

    // Background resources cycled through by item position.
    val rankBackgroundIds = intArrayOf(
        2131099835,
        2131099833,
        2131099849,
        2131099815,
        2131099831,
        2131099840,
        2131099816,
        2131099837,
        2131099814,
        2131099839
    )

    /**
     * viewType is not read; every row uses the same layout, and bind() styles rows by position
     * instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = Utils.inflateView(parent, 2131558481, parent, false)
        // Id of the first required child view that could not be found.
        var missingId = 2131362097
        val iconView = ViewBindings.findChildViewById<ImageView>(view, 2131362097)
        if (iconView != null) {
            missingId = 2131362109
            val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131362109)
            if (firstTextView != null) {
                missingId = 2131362112
                val firstImageView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362112)
                if (firstImageView != null) {
                    missingId = 2131362113
                    // Unlike the variant row, this layout adds a second ShapeableImageView plus
                    // the rank icon, number, bottom icon and top-right icon.
                    val secondImageView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362113)
                    if (secondImageView != null) {
                        missingId = 2131362123
                        val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131362123)
                        if (secondTextView != null) {
                            missingId = 2131362124
                            val thirdTextView = ViewBindings.findChildViewById<TextView>(view, 2131362124)
                            if (thirdTextView != null) {
                                missingId = 2131362127
                                // Required by the layout but not kept in the binding.
                                if (ViewBindings.findChildViewById<ImageView>(view, 2131362127) != null) {
                                    // As in every step, missingId is set before the lookup, so a
                                    // null from findChildViewById leaves the failing id ready for
                                    // the message.
                                    missingId = 2131363866
                                    val rankBottomIcon = ViewBindings.findChildViewById<ImageView>(view, 2131363866)
                                    if (rankBottomIcon != null) {
                                        missingId = 2131363867
                                        val rankIcon = ViewBindings.findChildViewById<ImageView>(view, 2131363867)
                                        if (rankIcon != null) {
                                            missingId = 2131363868
                                            val rankNumber = ViewBindings.findChildViewById<TextView>(view, 2131363868)
                                            if (rankNumber != null) {
                                                missingId = 2131364266
                                                val topRightIcon = ViewBindings.findChildViewById<ImageView>(view,
                                                    2131364266)
                                                if (topRightIcon != null) {
                                                    // Reached only when all eleven lookups succeeded;
                                                    // the root must be a ConstraintLayout or the cast
                                                    // throws.
                                                    val layout = view as ConstraintLayout
                                                    val binding = RankItemBinding(layout, iconView, firstTextView,
                                                        firstImageView, secondImageView, secondTextView, thirdTextView,
                                                        rankBottomIcon, rankIcon, rankNumber, topRightIcon)
                                                    // Argument order must match RankItemBinding's
                                                    // constructor, since several arguments share the
                                                    // ImageView and TextView types and a swap would
                                                    // still compile.
                                                    return CharacterViewHolder2(this, binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup; the message names the first required view that was
        // absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
