package com.lanvovio.ime.ui.widget.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.keyboard.registry.HandwritingPoint
import com.lanvovio.ime.R
import torvelix.AppSettings

/**
 * The writing area. Points of all strokes are collected in [strokes], each stroke ended by a point
 * at (-1, -1); when the pen stays up for [recognizeDelay] ms the strokes go to [onStrokesChanged]
 * and the pad clears.
 */
class HandwritingPad @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    val strokes = ArrayList<HandwritingPoint>()
    val path = Path()
    var onStrokesChanged: ((List<HandwritingPoint>) -> Unit)? = null
    /** true while writing, false once the strokes were handed on. */
    var onDrawingStateChanged: ((Boolean) -> Unit)? = null
    var recognizeDelay = 500L

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = context.getColor(R.color.key_label)
    }

    private val finish = Runnable {
        // The strokes are copied before clearing, so the callback gets the removed strokes.
        val removedStrokes = strokes.toList()
        strokes.clear()
        onStrokesChanged?.invoke(removedStrokes)
        onDrawingStateChanged?.invoke(false)
        path.reset()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val point = HandwritingPoint(PointF(event.x, event.y), event.eventTime)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                removeCallbacks(finish)
                if (strokes.isEmpty()) onDrawingStateChanged?.invoke(true)
                path.moveTo(event.x, event.y)
                strokes.add(point)
            }
            MotionEvent.ACTION_MOVE -> {
                path.lineTo(event.x, event.y)
                strokes.add(point)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                strokes.add(point)
                strokes.add(HandwritingPoint(PointF(-1f, -1f), event.eventTime))
                postDelayed(finish, recognizeDelay)
            }
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Stroke width levels 0 to 4 of the handwriting settings, 2 by default.
        paint.strokeWidth = resources.displayMetrics.density * (2 + 2 * AppSettings.prefs.getInt("handwritingStrokeWidthLevel", 2))
        canvas.drawPath(path, paint)
    }
}
