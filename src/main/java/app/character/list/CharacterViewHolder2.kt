/*
 * Binds one character row for any of three list adapters, using a single holder class whose
 * constructor overload fixes viewType from the pairing of adapter and binding. bind() calls the
 * shared super.bind() first, then casts adapter and binding back to the concrete types for its
 * viewType and fills the extra views: a hot/new guide badge for the overlay panel, rank icons,
 * colors and a popularity label for the rank item, and a popularity text for the variant row. The
 * casts in bind() hold only because each constructor stores a matching adapter and binding pair.
 */
package app.character.list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.context.AppContext
import app.databinding.OverlayPanelBinding
import app.databinding.RankItemBinding
import app.databinding.VariantRowBinding
import com.google.android.material.imageview.ShapeableImageView

class CharacterViewHolder2 : CharacterViewHolder {
    // Selects what bind() does: 0 = overlay panel, 1 = rank item, 2 = popularity row.
    val viewType: Int
    val adapter: CharacterAdapterBase
    val binding: ViewBinding

    /**
     * Overlay panel pairing: bind() later casts adapter to CharacterListAdapter and binding to
     * OverlayPanelBinding, so viewType must be 0 here.
     */
    constructor(adapter: CharacterListAdapter, binding: OverlayPanelBinding) : super(adapter, binding.root) {
        viewType = 0
        this.adapter = adapter
        this.binding = binding
    }

    override fun bind(position: Int) {
        when (viewType) {
            0 -> {
                // Each branch runs the shared binding of the base holder before touching its
                // type-specific views.
                super.bind(position)
                val adapter = adapter as CharacterListAdapter
                val characterInfo = adapter.details[position]
                val binding = binding as OverlayPanelBinding
                // Only the values "hot" and "new" show the badge; any other value, including null,
                // hides it, so a recycled view does not keep a badge from an earlier item.
                when (val guideIcon = characterInfo.guideIcon) {
                    "hot", "new" -> {
                        (binding.firstItem as ImageView).let {
                            it.setImageResource(
                                if (guideIcon == "hot") {
                                    2131231155
                                } else {
                                    2131231156
                                }
                            )
                            // Visibility is set back to VISIBLE because the same view may have
                            // been hidden while bound to an earlier item.
                            it.visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        (binding.firstItem as ImageView).visibility = View.GONE
                    }
                }
            }
            1 -> {
                super.bind(position)
                val adapter = adapter as RankAdapter
                val characterInfo = adapter.details[position]
                val rankIconId: Int?
                val topRightIconId: Int?
                val strokeColor: Int
                val avatarBackground: Int
                val cardBackground: Int
                val popularityColor: Int
                val popularityBackground: Int
                // Position picks the styling: positions 0, 1 and 2 each get their own icon pair
                // and color set, and every later position shares one set with no icons, so it
                // falls back to a printed rank number.
                when (position) {
                    0 -> {
                        rankIconId = 2131231158
                        topRightIconId = 2131231159
                        strokeColor = 2131099943
                        avatarBackground = 2131099909
                        cardBackground = 2131099908
                        popularityColor = 2131099821
                        popularityBackground = 2131099959
                    }
                    1 -> {
                        rankIconId = 2131231161
                        topRightIconId = 2131231162
                        strokeColor = 2131099828
                        avatarBackground = 2131099872
                        cardBackground = 2131099865
                        popularityColor = 2131099794
                        popularityBackground = 2131099859
                    }
                    2 -> {
                        rankIconId = 2131231163
                        topRightIconId = 2131231164
                        strokeColor = 2131099882
                        avatarBackground = 2131099904
                        cardBackground = 2131099890
                        popularityColor = 2131099822
                        popularityBackground = 2131099893
                    }
                    else -> {
                        // Null icon ids are the signal below to hide both icons and show the
                        // numeric rank instead.
                        rankIconId = null
                        topRightIconId = null
                        strokeColor = 2131101010
                        avatarBackground = 2131101010
                        cardBackground = 2131101010
                        popularityColor = 2131099818
                        popularityBackground = 2131099886
                    }
                }
                val binding = binding as RankItemBinding
                // Icon and number are exclusive: with an icon, the number text and its bottom icon
                // are hidden; without one, the reverse.
                if (rankIconId != null) {
                    (binding.rankIcon as ImageView).let {
                        it.visibility = View.VISIBLE
                        it.setImageResource(rankIconId)
                    }
                    binding.rankNumber.visibility = View.GONE
                    binding.rankBottomIcon.visibility = View.GONE
                } else {
                    (binding.rankIcon as ImageView).visibility = View.GONE
                    binding.rankNumber.run {
                        visibility = View.VISIBLE
                        // Uses the item's own rankNum when present, else its one-based position;
                        // for example position 5 with a null rankNum shows "6".
                        text = (characterInfo.rankNum ?: (position + 1)).toString()
                    }
                    (binding.rankBottomIcon as ImageView).visibility = View.VISIBLE
                }

                if (topRightIconId != null) {
                    (binding.topRightIcon as ImageView).let {
                        it.visibility = View.VISIBLE
                        it.setImageResource(topRightIconId)
                    }
                } else {
                    (binding.topRightIcon as ImageView).visibility = View.GONE
                }
                (binding.avatarView as ShapeableImageView).run {
                    setStrokeColorResource(strokeColor)
                    setBackgroundResource(avatarBackground)
                }

                (binding.frameView as ShapeableImageView).run {
                    // Cycles the background list by position: with ten entries, position 12 uses
                    // index 2, so any position maps to a valid entry.
                    setBackgroundResource(
                        adapter.rankBackgroundIds[position % adapter.rankBackgroundIds.size]
                    )
                }
                binding.root.background.let {
                    if (it is GradientDrawable) {
                        // mutate() gives this view its own drawable state, so recoloring does not
                        // change other views built from the same background resource.
                        it.mutate()
                        // Paints the card as a two-stop gradient from the rank's card color to
                        // white.
                        it.setColors(intArrayOf(AppContext.getColor(cardBackground), Color.WHITE))
                    }
                }
                val popularityCount = characterInfo.useNum
                binding.characterPopularity.run {
                    // A null useNum hides the label, but color and background are still applied so
                    // the view is ready if a later item has a count.
                    visibility = if (popularityCount == null) View.GONE else View.VISIBLE
                    setTextColor(AppContext.getColor(popularityColor))
                    background.let {
                        if (it is GradientDrawable) {
                            it.mutate()
                            it.setColor(AppContext.getColor(popularityBackground))
                        }
                    }
                    if (popularityCount != null) {
                        // Text is only set for a non-null count; a hidden label may still hold
                        // text from an earlier item.
                        text = AppContext.getFormattedString(
                            2131951807, adapter.formatCount(popularityCount)
                        )
                    }
                }
            }
            else -> {
                super.bind(position)
                val adapter = adapter as PopularityAdapter
                val characterInfo = adapter.details[position]
                val binding = binding as VariantRowBinding
                // The text is cleared to an empty string when useNum is null, whereas the rank
                // item hides its label instead.
                val popularityCount = characterInfo.useNum
                (binding.detailView as TextView).text = if (popularityCount == null) {
                    ""
                } else {
                    val context: Context = AppContext.context
                    AppContext.getFormattedString(
                        2131951807,
                        adapter.formatCount(popularityCount)
                    )
                }
            }
        }
    }

    /**
     * Rank item pairing, viewType 1; bind() reads rankBackgroundIds and formatCount from this
     * adapter.
     */
    constructor(adapter: RankAdapter, binding: RankItemBinding) : super(adapter, binding.root) {
        viewType = 1
        this.adapter = adapter
        this.binding = binding
    }

    /**
     * Variant row pairing, viewType 2, which bind() handles in its else branch.
     */
    constructor(adapter: PopularityAdapter, binding: VariantRowBinding) : super(adapter, binding.root) {
        viewType = 2
        this.adapter = adapter
        this.binding = binding
    }
}
