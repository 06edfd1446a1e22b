/*
 * Draws page-indicator pills in a row from left to right, the one at the current position wider
 * and in the selected colour. The width is measured from count and the dot sizes, and each pill is
 * as tall as the view with half-height corners.
 */
package com.lanvovio.input.infra.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Page dots: [count] dots [interval] apart, the current one drawn wider in the selected colour. */
class CircleIndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Changing the count changes the measured width, hence requestLayout as well as a redraw.
     */
    var count = 0
        set(value) { field = value; requestLayout(); invalidate() }
    private var current = 0
    private var dotColor = 0x1A000000
    private var selectedColor = 0xFF000000.toInt()
    private var interval = 12f
    private var dotWidth = 12f
    private var selectedDotWidth = 24f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setDotColor(color: Int) { dotColor = color; invalidate() }
    fun setSelectedColor(color: Int) { selectedColor = color; invalidate() }
    /**
     * Size setters call requestLayout; the colour and position setters only redraw.
     */
    fun setInterval(value: Float) { interval = value; requestLayout() }
    fun setDotWidth(value: Float) { dotWidth = value; requestLayout() }
    fun setSelectedDotWidth(value: Float) { selectedDotWidth = value; requestLayout() }
    fun setCurrentValue(position: Int) { current = position; invalidate() }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Leaves room for count−1 normal dots, one selected dot and the gaps between them.
        // Example: count 3 with the defaults gives 12·2 + 24 + 12·2 = 72.
        val width = if (count == 0) 0f else dotWidth * (count - 1) + selectedDotWidth + interval * (count - 1)
        // The height follows the dot width, 12 / 3 + 1 = 5 by default, unless the parent fixes it.
        setMeasuredDimension(resolveSize(width.toInt(), widthMeasureSpec), resolveSize(dotWidth.toInt() / 3 + 1, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        var x = 0f
        val h = height.toFloat()
        for (i in 0 until count) {
            val w = if (i == current) selectedDotWidth else dotWidth
            paint.color = if (i == current) selectedColor else dotColor
            rect.set(x, 0f, x + w, h)
            // A corner radius of half the height rounds each dot's ends fully.
            canvas.drawRoundRect(rect, h / 2, h / 2, paint)
            x += w + interval
        }
    }
}
