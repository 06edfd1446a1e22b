package com.lanvovio.ime.ui.widget.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.google.android.material.divider.MaterialDividerItemDecoration
import app.skin.SkinManager
import com.lanvovio.ime.ui.R
import kotlin.jvm.JvmOverloads

class CandidatesViewWithDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : CandidatesView(context, attrs, defStyleAttr) {

    init {
        // Used when the layout gives no start inset. The color falls back to the skin's b1 color.
        val defaultSpacing = resources.getDimensionPixelSize(R.dimen.dp_11)
        context.obtainStyledAttributes(attrs, R.styleable.shadowAttrs).run {
            val spacing = getDimensionPixelSize(R.styleable.shadowAttrs_decor_inset_start, defaultSpacing)
            val dividerColor = getColor(R.styleable.shadowAttrs_decor_color,
                SkinManager.getInstance().skinConfig.getColor(R.color.skin_color_b1, ""))
            // Recycled once every attribute has been read; only the local copies are used after
            // this.
            recycle()
            val thickness = this@CandidatesViewWithDivider.resources.getDimensionPixelSize(R.dimen.dp_0_3)
            val dividerItemDecoration = MaterialDividerItemDecoration(
                ContextThemeWrapper(context,
                    R.style.Widget_Material3_MaterialDivider
                ),
                orientation
            )
            dividerItemDecoration.dividerColor = dividerColor
            dividerItemDecoration.dividerInsetStart = spacing
            // The same inset is used at both ends.
            dividerItemDecoration.dividerInsetEnd = spacing
            dividerItemDecoration.dividerThickness = thickness
            // No divider is drawn after the last candidate.
            dividerItemDecoration.isLastItemDecorated = false

            addItemDecoration(dividerItemDecoration)
        }
    }
}
