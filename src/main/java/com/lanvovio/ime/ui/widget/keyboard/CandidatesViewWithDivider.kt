/*
 * Adds a thin divider drawn between the candidates. Its color and its inset at both ends come from
 * XML attributes, falling back to the current skin's color and an 11dp default. The divider
 * follows the orientation that the parent class has already read from XML.
 */
package com.lanvovio.ime.ui.widget.keyboard

import android.content.Context
import android.util.AttributeSet
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import app.skin.SkinManager
import com.lanvovio.ime.ui.R
import kotlin.jvm.JvmOverloads

class CandidatesViewWithDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : CandidatesView(context, attrs, defStyleAttr) {

    init {
        val defaultSpacing = resources.getDimensionPixelSize(R.dimen.dp_11)
        context.obtainStyledAttributes(attrs, R.styleable.shadowAttrs).run {
            val spacing = getDimensionPixelSize(R.styleable.shadowAttrs_decor_inset_start, defaultSpacing)
            val dividerColor = getColor(R.styleable.shadowAttrs_decor_color,
                SkinManager.getInstance().current.getColor(R.color.skin_color_b1, ""))
            recycle()
            // The same value is used for both sides of the shape, so the divider is this thick
            // whatever the orientation.
            val thickness = this@CandidatesViewWithDivider.resources.getDimensionPixelSize(R.dimen.dp_0_3)
            val divider = GradientDrawable().apply {
                setColor(dividerColor)
                setSize(thickness, thickness)
            }
            // The parent's init has already run, so orientation holds the value read from XML.
            val dividerItemDecoration = DividerItemDecoration(context, orientation)
            // The inset applies to the left and right edges only, with none at the top or bottom.
            dividerItemDecoration.setDrawable(InsetDrawable(divider, spacing, 0, spacing, 0))

            addItemDecoration(dividerItemDecoration)
        }
    }
}
