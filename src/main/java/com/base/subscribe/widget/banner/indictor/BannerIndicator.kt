/*
 * Draws one rounded bar per dot in a single row, with the dot at currentValue wider and in
 * selectedColor. Every setter redraws. Setters that change the size also request a new layout, so
 * onMeasure recomputes the width from the count, the widths and the gap.
 */
package com.base.subscribe.widget.banner.indictor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** The dots under a banner: the current page's dot is wider and in the selected colour. */
class BannerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var dotColor = 0
        set(value) { field = value; invalidate() }
    var selectedColor = 0
        set(value) { field = value; invalidate() }
    var dotCount = 0
        set(value) { field = value; requestLayout(); invalidate() }
    var dotWidth = 0f
        set(value) { field = value; requestLayout(); invalidate() }
    var selectedDotWidth = 0f
        set(value) { field = value; requestLayout(); invalidate() }
    /** The gap between dots. */
    var interval = 0f
        set(value) { field = value; requestLayout(); invalidate() }
    /** The current page. */
    var currentValue = 0
        set(value) { field = value; invalidate() }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is one selected dot plus the other dots with their gaps. For example, 5 dots 10
        // wide with a selected width of 30 and a gap of 6 give 30 + 4 × 16 = 94, before padding.
        val width = if (dotCount == 0) 0f else selectedDotWidth + (dotCount - 1) * (dotWidth + interval)
        setMeasuredDimension(
            resolveSize(width.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(dotWidth.toInt() + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        var left = paddingLeft.toFloat()
        // The corner radius is half the dot height, so plain dots are circles and a wider selected
        // dot is a pill.
        val radius = dotWidth / 2
        for (i in 0 until dotCount) {
            // A currentValue outside 0 until dotCount matches no dot, so every dot draws plain.
            val w = if (i == currentValue) selectedDotWidth else dotWidth
            paint.color = if (i == currentValue) selectedColor else dotColor
            rect.set(left, paddingTop.toFloat(), left + w, paddingTop + dotWidth)
            canvas.drawRoundRect(rect, radius, radius, paint)
            // The gap follows each dot, so the selected dot's width shifts every dot after it.
            left += w + interval
        }
    }
}
