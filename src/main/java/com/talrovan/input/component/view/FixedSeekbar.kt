/*
 * A seek bar that snaps to a fixed number of evenly spaced positions. Each position is worth 100
 * progress units, so max is (tickCount - 1) * 100. When a drag ends, progress is rounded to the
 * nearest position, stored as currentIndex, and reported through onIndexChangeListener. With
 * showTicks set, onDraw cuts thin gaps into the bar at the inner positions.
 */
package com.talrovan.input.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.talrovan.input.R

class FixedSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int =0
) : AppCompatSeekBar(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    private val dotPaint: Paint
    private val showTicks: Boolean
    private val tickCount: Int
    private var currentIndex = 0
    var onIndexChangeListener: ((index: Int) -> Unit)? = null
    private val thumbBoundsRect = RectF()
    private val tickRect = RectF()
    private val tickWidth = resources.getDimensionPixelSize(R.dimen.dp_1)

    init {
        dotPaint = Paint().apply {
            style = Paint.Style.FILL
            // CLEAR erases whatever is already drawn under the rectangle, so each tick shows as a
            // gap in the bar rather than a painted mark.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        context.obtainStyledAttributes(attrs, R.styleable.FixedSeekbar).apply {
            showTicks = getBoolean(R.styleable.FixedSeekbar_showTicks, false)
            val num = getInteger(R.styleable.FixedSeekbar_tickCount, 3) //default value 3.
            // Values of 1 or less fall back to 3. This keeps tickCount - 1, used as a divisor in
            // onDraw, above zero.
            tickCount = if (num > 1) num else 3
            recycle()
        }
        max = (tickCount - 1) * 100
        setOnSeekBarChangeListener(this)
    }

    fun getCurrentIndex(): Int = currentIndex

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showTicks) return
        thumbBoundsRect.set(thumb.bounds)
        val thumbSize = thumbBoundsRect.width()
        val cy = height.toFloat()
        // Spacing is the thumb's travel (width minus one thumb) divided among the positions. Only
        // inner positions 1 to tickCount - 2 get a tick; the two ends get none. For example, width
        // 330, thumb 30 and tickCount 4 give space 100 and ticks centred at x = 115 and 215.
        val space = (width - thumbSize) / (tickCount - 1)
        (1 until tickCount -1).forEach { i ->
            val cx = i * space + thumbSize / 2
            tickRect.set(cx - tickWidth / 2, 0f, cx + tickWidth / 2, cy)
            // A tick that overlaps the thumb is not drawn, so the thumb is never cut.
            if (!thumbBoundsRect.intersects(tickRect.left, tickRect.top, tickRect.right, tickRect.bottom)) {
                canvas.drawRect(tickRect, dotPaint)
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val progress = this.progress
        // Adding 50 before the integer division rounds to the nearest position: progress 149 gives
        // index 1, and 150 gives index 2.
        val newIndex = (progress + 50) / 100
        setCurrentIndex(newIndex)
        setProgress(currentIndex * 100)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    fun setCurrentIndex(index: Int) {
        // Negative indexes are ignored. Every other call sets progress and fires the listener,
        // even when the index has not changed.
        if (index >= 0) {
            currentIndex = index
            progress = currentIndex * 100
            onIndexChangeListener?.invoke(index)
        }
    }
}
