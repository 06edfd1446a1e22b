/*
 * Draws a circular progress ring. A full circle in the bottom color forms the track, and an arc in
 * the progress color starts at the top and sweeps clockwise in proportion to progress over max.
 * The ring's size comes from the width recorded in onSizeChanged. The setters push stroke width
 * and colors straight into the two paints used by onDraw.
 */
package com.talrovan.input.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View

class CircleProgress @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : View(context, attrs, 0) {

    private val bottomPaint = Paint()
    private val progressPaint = Paint()


    private val arcRect = RectF()


    var progress = 1
    var max = 100
    private var arcWidth = 30.0F
    private var bottomColor: Int = Color.GRAY
    private var progressColor: Int = Color.GREEN
    /**
     * Only the width is stored, so the ring is always laid out as a square whose side is the
     * view's width.
     */
    private var viewSize = 0F

    var numberContent = "1"
    var numberContentSpannable : SpannableString? = null

    init {
        bottomPaint.isAntiAlias = true
        progressPaint.isAntiAlias = true

        bottomPaint.style = Paint.Style.STROKE
        bottomPaint.strokeWidth = arcWidth
        bottomPaint.color = bottomColor
        bottomPaint.strokeCap = Paint.Cap.ROUND

        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = arcWidth
        progressPaint.color = progressColor
        progressPaint.strokeCap = Paint.Cap.ROUND
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val saveCount = canvas.save()
        try {

            var centerPoint = viewSize / 2
            // Both the circle radius and the arc box are inset by a full arcWidth, and they
            // describe the same ring. For example, viewSize 200 and arcWidth 30 give centre 100,
            // radius 70, and arcRect 30..170. The stroke is centred on the path, so it spans 55 to
            // 85 from the centre.
            var radius = centerPoint - arcWidth
            canvas.drawCircle(centerPoint, centerPoint, radius, bottomPaint)
            arcRect.set(arcWidth, arcWidth, viewSize - arcWidth, viewSize - arcWidth)

            // Integer arithmetic that multiplies first, then truncates. For example, progress 1
            // and max 100 give 360 / 100 = 3 degrees. A max of 0 throws ArithmeticException.
            var sweepAngle = progress * 360 / max
            // In Android canvas angles, 0 points right and angles grow clockwise, so 270 starts
            // the arc at the top.
            var startAngle = 270f
            var useCenter = false
            canvas.drawArc(arcRect, startAngle, sweepAngle.toFloat(), useCenter, progressPaint)

        } finally {
            canvas.restoreToCount(saveCount)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewSize = w.toFloat()
    }


    fun setArcWidth(width: Float) {
        this.arcWidth = width
        progressPaint.strokeWidth = width
        bottomPaint.strokeWidth = arcWidth
    }

    fun setBottomColor(color: Int) {
        this.bottomColor = color
        bottomPaint.color = bottomColor
    }

    fun setProgressColor(color: Int) {
        this.progressColor = color
        progressPaint.color = progressColor
    }

}
