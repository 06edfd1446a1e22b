/*
 * A ConstraintLayout that paints a rounded 12 dp card and a 1 dp border behind its children. Both
 * colours are read at each draw, so a change shows after the next invalidate.
 */
package com.lanvovio.input.infra.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A card layout that paints its own rounded background in fillColor, with a thin inner border in
 * innerBorderColor. Callers change the colours and then invalidate().
 */
class RoundCornerShadowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var fillColor: Int = 0xFFFFFFFF.toInt()

    var innerBorderColor: Int = 0xFFFFFFFF.toInt()

    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fillColor }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    private val radius = 12 * resources.displayMetrics.density

    private val rect = RectF()

    init {
        // ViewGroups skip onDraw by default; this turns it back on.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Set here, not only in the initializer, so that changes to fillColor take effect.
        backgroundPaint.color = fillColor
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)
        borderPaint.color = innerBorderColor
        borderPaint.strokeWidth = resources.displayMetrics.density
        canvas.drawRoundRect(rect, radius, radius, borderPaint)
        // Called last so the children draw over the card.
        super.onDraw(canvas)
    }
}
