package com.lanvovio.input.infra.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A title text with a white outline around its letters, as on the check-in and discount cards.
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // A tight white shadow on all sides draws the outline.
        setShadowLayer(resources.displayMetrics.density * 2f, 0f, 0f, Color.WHITE)
    }
}
