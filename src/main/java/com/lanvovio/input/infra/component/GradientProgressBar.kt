/*
 * Draws a light track across the whole view and, over it, the filled part as a rounded bar with an
 * orange-to-pink gradient.
 */
package com.lanvovio.input.infra.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/** A rounded bar filled from the start to [setCurrentProgress] (0 to 1) with a two-colour gradient. */
class GradientProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var progress = 0f
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x1A000000 }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setCurrentProgress(value: Float) {
        // NaN becomes 0 and other values are clamped, so 1.5 draws full and −0.2 draws nothing.
        progress = if (value.isNaN()) 0f else value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        rect.set(0f, 0f, width.toFloat(), h)
        canvas.drawRoundRect(rect, h / 2, h / 2, track)
        if (progress > 0f) {
            rect.right = width * progress
            // The gradient spans only the filled length, so it runs through both colours at any
            // progress. Example: width 200 and progress 0.25 fill 0 to 50.
            bar.shader = LinearGradient(0f, 0f, rect.right, 0f, 0xFFFF8A65.toInt(), 0xFFE91E63.toInt(), Shader.TileMode.CLAMP)
            canvas.drawRoundRect(rect, h / 2, h / 2, bar)
        }
    }
}
