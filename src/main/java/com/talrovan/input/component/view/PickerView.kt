/*
 * Vertical picker that draws a list of strings around a centred selection, with the selected entry
 * larger and the other entries sized and faded by their distance from it. The code does not move
 * an index through the list; it rotates the items list itself. setData and setSelectPosition leave
 * selectedIndex at items.size / 2, and drags rotate entries through that slot while scrollOffset
 * holds the leftover pixel shift that drawItem applies. onMeasure must run before drawing because
 * it loads both text sizes and caches the width and height that drawItem uses. On finger release a
 * HandlerTimerTask driven by scrollHelper is scheduled every 10 ms on the shared timer.
 */
package com.talrovan.input.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import app.floating.overlay.EmptyMarker
import app.floating.overlay.HandlerTimerTask
import app.profile.setup.DelayedActionHandler
import app.result.Utils.getFromEndArrayList
import app.result.Utils.scaleValue
import java.util.Timer
import kotlin.math.abs
import kotlin.math.pow

/**
 * 选择器控件
 *
 * **/
class PickerView(ctx: Context, attr: AttributeSet)
    : View(ctx, attr) {

    /**
     * Row pitch as a multiple of normalTextSize: one row is itemSpacingFactor * normalTextSize
     * pixels, for example 54 px for a 20 px text size.
     */
    private val itemSpacingFactor = 2.7f
    /**
     * Both sizes stay 0 until onMeasure loads them from dimension resources, so the sizes the init
     * block applies are overwritten there.
     */
    var normalTextSize = 0f
    var selectTextSize = 0f
    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val unitPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var selectColor = 0
    private var lastSelectColor = 0
    private var normalColor = 0
    private var paddingStart = 0f
    private var paddingEnd = 0f
    /**
     * Outside of touch rotation this sits at items.size / 2, so with 5 items it is 2.
     */
    var selectedIndex = 0
        private set
    var lastTouchY = 0f
    /**
     * Drag distance in pixels that has not yet turned into a list rotation; onTouchEvent keeps it
     * within about half a row of zero.
     */
    var scrollOffset = 0f
    val timer = Timer()
    var timerTask: HandlerTimerTask? = null
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var unitText: String? = null
    var onSelectListener: EmptyMarker? = null
        private set
    private val scrollHelper = DelayedActionHandler(this)
    val items = ArrayList<String>()
    /**
     * Bounds of the alpha interpolation used for the centre row and for rows three or more away;
     * 120 is reached once a row's scale drops to 0.
     */
    private val maxAlpha = 255f
    private val minAlpha = 120f

    init {
        val align = Paint.Align.CENTER
        normalPaint.textAlign = align
        selectPaint.textAlign = align
        normalPaint.textSize = normalTextSize
        selectPaint.textSize = selectTextSize
        unitPaint.textSize = resources.getDimensionPixelSize(2131168433).toFloat()
        selectPaint.color = 723242
        normalPaint.color = 12303552
        unitPaint.color = 723242
        unitPaint.alpha = 255
        val typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        selectPaint.typeface = typeface
        normalPaint.typeface = typeface
        unitPaint.typeface = typeface
    }

    fun setOnSelectListener(onSelectListener: EmptyMarker?) {
        this.onSelectListener = onSelectListener
    }

    fun setUnitText(str: String?) {
        unitText = str
    }

    /**
     * Rotates the list until the entry at index lands at items.size / 2. Example with 5 items and
     * index 4: center is 2 - 4 = -2, so two first-to-end rotations bring that entry to index 2
     * while selectedIndex steps 4, 3, 2. With index 0, center is 2, and two last-to-front
     * rotations push the entry forward to index 2.
     */
    private fun setSelectPosition(index: Int) {
        selectedIndex = index
        val center = items.size / 2 - selectedIndex
        if (center < 0) for (i in 0 until -center) {
            moveFirstToEnd()
            selectedIndex--
        } else if (center > 0) for (i in 0 until center) {
            moveLastToFront()
            selectedIndex++
        }
        invalidate()
    }

    /**
     * Draws the entry offset rows from the selection, above it for position -1 and below it for
     * position 1. originOffset is that row's distance from the centre including the drag shift.
     * scale falls off quadratically and reaches 0 at a quarter of the view height: with a 400 px
     * view and originOffset 50 it is 1 - (50 / 100)^2 = 0.75. Negative scales are clamped to 0
     * before interpolation.
     */
    fun drawItem(canvas: Canvas, position: Int, offset: Int, paint: Paint) {
        val originOffset = normalTextSize * itemSpacingFactor * offset + position * scrollOffset
        val scale = 1.0f - (originOffset / (measuredHeight / 4.0f)).pow(2).toFloat()
        var alpha = maxAlpha
        val textSize = scaleValue(
            selectTextSize, normalTextSize, if (scale > 0) scale else 0.0f, normalTextSize)
        alpha = scaleValue(alpha, minAlpha, if (scale > 0) scale else 0.0f, minAlpha)
        // Rows one and two away use fixed sizes and alpha (255 and 153) instead of the
        // interpolated values. Below the selection their sizes are 0.9 and 0.6 of selectTextSize;
        // above it they come from dimension resources.
        when (offset) {
            2 -> {
                if (position == 1) paint.textSize = selectTextSize * 0.6f
                if (position == -1) paint.textSize = resources.getDimensionPixelSize(2131168425).toFloat()
                paint.alpha = 153
            }
            1 -> {
                if (position == 1) paint.textSize = selectTextSize * 0.9f
                if (position == -1) paint.textSize = resources.getDimensionPixelSize(2131168429).toFloat()
                paint.alpha = 255
            }
            else -> {
                paint.textSize = textSize
                paint.alpha = alpha.toInt()
            }
        }
        // Horizontal centre shifted by start padding minus end padding, both refreshed by onDraw
        // before each pass.
        val x = measuredWidth / 2.0f
        val y = measuredHeight / 2.0f + position * originOffset
        val fontMetrics = paint.fontMetricsInt
        // Turns the row's centre y into a text baseline by adding half the font's top-to-bottom
        // height and subtracting its descent.
        val baseY = y + (fontMetrics.bottom - fontMetrics.top) / 2.0f - fontMetrics.descent
        unitPaint.measureText(unitText ?: "")
        // When a unit string is set, it is appended to every row and not only to the selected one.
        canvas.drawText(items[selectedIndex + offset * position] + (unitText ?: ""), x + paddingStart - paddingEnd, baseY, paint)
    }

    fun moveFirstToEnd() {
        if (items.size > 0) {
            val first = items[0]
            items.removeAt(0)
            items.add(first)
        }
    }

    /**
     * After the final slot is removed, the value from getFromEndArrayList goes in at index 0; the
     * cast requires it to be a String.
     */
    fun moveLastToFront() {
        if (items.size > 0) {
            val last = getFromEndArrayList(items, 1)
            items.removeAt(items.size - 1)
            items.add(0, last as String)
        }
    }


    /**
     * Returns the centred entry, or an empty string when the list is empty.
     */
    fun getSelectValue(): String {
        return if (items.size > 0) items[selectedIndex] else ""
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Returning on an empty list keeps drawItem from indexing into it.
        if (items.size <= 0) return
        paddingStart = getPaddingStart().toFloat()
        paddingEnd = getPaddingEnd().toFloat()
        drawItem(canvas, 1, 0, selectPaint) //绘制中间的数字
        // Rows above use indices selectedIndex - 1 down to 0, and rows below use selectedIndex + 1
        // up to size - 1, so each entry is drawn once per pass.
        for (i in 1..selectedIndex) drawItem(canvas, -1, i, normalPaint) //绘制中间之前的数字
        for (i in 1 until items.size - selectedIndex) drawItem(canvas, 1, i, normalPaint) //绘制中间之后的数字
        invalidate()
    }

    /**
     * Text sizes are loaded here, and font metrics then give the wrap-content height of four
     * normal rows plus one selected row. When neither dimension is WRAP_CONTENT, the size from
     * super.onMeasure stands. The results are cached because drawItem reads them on every draw.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val width = MeasureSpec.getSize(widthSpec)
        val height = MeasureSpec.getSize(heightSpec)
        selectTextSize = resources.getDimensionPixelSize(2131168433).toFloat()
        normalTextSize = resources.getDimensionPixelSize(2131168429).toFloat()
        selectPaint.textSize = selectTextSize
        normalPaint.textSize = normalTextSize
        selectPaint.measureText("0000")
        unitPaint.measureText("时")
        val selectFontMetrics = selectPaint.fontMetricsInt
        val normalFontMetrics = normalPaint.fontMetricsInt
        val selectHeight = selectFontMetrics.bottom - selectFontMetrics.top
        val normalHeight = normalFontMetrics.bottom - normalFontMetrics.top
        val contentHeight = 4 * normalHeight + selectHeight
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) setMeasuredDimension(width, contentHeight)
        else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) setMeasuredDimension(width, height)
        else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) setMeasuredDimension(width, contentHeight)
        measuredWidth = getMeasuredWidth()
        measuredHeight = getMeasuredHeight()
    }

    /**
     * A move past half a row (itemSpacingFactor * normalTextSize / 2) rotates the list by one
     * entry and moves scrollOffset back by a full row. Example with a 54 px row: an offset of 30
     * exceeds 27, so the last entry moves to the front and the offset becomes -24, which means
     * dragging down selects the entry that was above. At most one rotation happens per move event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastTouchY = event.y
            MotionEvent.ACTION_MOVE -> {
                scrollOffset += event.y - lastTouchY
                if (scrollOffset > itemSpacingFactor * this.normalTextSize / 2) {
                    moveLastToFront()
                    scrollOffset -= itemSpacingFactor * this.normalTextSize
                } else if (scrollOffset < -itemSpacingFactor * this.normalTextSize / 2) {
                    moveFirstToEnd()
                    scrollOffset += itemSpacingFactor * this.normalTextSize
                }
                lastTouchY = event.y
                invalidate()
            }
            // On release, an offset near zero is snapped to 0 and nothing is scheduled. Otherwise
            // any earlier task is canceled before a new one starts at 10 ms intervals, so at most
            // one task stays scheduled.
            MotionEvent.ACTION_UP -> if (abs(scrollOffset) < .0001) scrollOffset = 0f
            else {
                if (timerTask != null) {
                    timerTask?.cancel()
                    timerTask = null
                }
                val task = HandlerTimerTask(scrollHelper)
                timerTask = task
                timer.schedule(task, 0, 10)
            }
        }
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true
    }
    /**
     * Replaces all entries and centres the selection at size / 2, so with 4 items index 2 is
     * selected; an empty list gives index 0.
     */
    fun setData(list: List<String>) {
        items.clear()
        items.addAll(list)
        selectedIndex = list.size / 2
        invalidate()
    }

    /**
     * Selects the first entry equal to defaultValue; when none matches, the selection stays as it
     * is.
     */
    fun setDefaultValue(defaultValue: String) {
        if (items.size > 0) for (i in items.indices) if (defaultValue == items[i]) {
            setSelectPosition(i)
            break
        }
    }

    /**
     * lastSelectColor makes repeated calls with the same color do nothing, and a color of 0 falls
     * back to a fixed default for both the selected and unit paints. Because lastSelectColor
     * starts at 0, a first call with 0 changes nothing.
     */
    fun setSelectColor(@ColorInt selectColor: Int) {
        this.selectColor = selectColor
        if (selectColor != lastSelectColor) {
            lastSelectColor = selectColor
            selectPaint.color = if (selectColor == 0) 16752640 else selectColor
            unitPaint.color = if (this.selectColor != 0) this.selectColor else 16752640
            invalidate()
        }
    }

    /**
     * Follows the same pattern for normal rows: a repeated color is ignored and 0 maps to a fixed
     * default.
     */
    fun setNormalColor(@ColorInt normalColor: Int) {
        if (normalColor != this.normalColor) {
            this.normalColor = normalColor
            normalPaint.color = if (normalColor == 0) 10658466 else normalColor
            invalidate()
        }
    }
}
