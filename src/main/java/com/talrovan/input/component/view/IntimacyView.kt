/*
 * Draws an animated liquid fill, shaped by a mask image, whose level shows a value from 0 to 1.
 * onSizeChanged fits the bitmaps into the view, builds one long wave path and sets the fill
 * gradient. onDraw draws two phase-shifted copies of the wave into a layer, trims them to the
 * mask, then overlays the front image. While attached, a looping flow animator slides the wave
 * sideways, and an optional beat animator scales the drawing down and back. setIntimacyValue moves
 * the level and notifies the callback.
 */
package com.talrovan.input.component.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.talrovan.input.R
import kotlin.math.min

class IntimacyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs, 0) {

    private val imageRect = Rect()
    private val contentRect = RectF()

    private val frontBitmap = BitmapFactory.decodeResource(resources, R.drawable.dashboard_loading_zebra_img)
    private val maskBitmap = BitmapFactory.decodeResource(resources, R.drawable.dashboard_loading_zebra_img_mask)

    var waveX = 0f
    var waveWidth = 0f
    private var waveAmplitude = 100f
    /**
     * Fraction filled, from 0 (empty) to 1 (full). The wave baseline sits at content height * (1 -
     * value) below the content top.
     */
    private var intimacyValue = 0.3f

    var onIntimacyValueChangedCallback: ((Float) -> Unit)? = null

    private val wavePath = Path()

    private val startColor = ContextCompat.getColor(context, R.color.main_bg)
    private val endColor = ContextCompat.getColor(context, R.color.bg_02)

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
    }

    private val wavePaint = Paint().apply {
        style = Paint.Style.FILL
        this.color = ContextCompat.getColor(context, R.color.bg_01)
    }

    private val maskPaint = Paint().apply {
        // DST_IN keeps layer pixels only where the mask is opaque, scaled by the mask's alpha, so
        // the waves take the mask's shape.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private val flowAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2500L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            // Over each 2.5 s cycle waveX moves from 0 to waveWidth, shifting a path that
            // already starts a period left of the content. The path repeats every waveWidth, so
            // the loop is seamless. With content 100 wide, waveX runs from 0 to 200.
            waveX = it.animatedValue as Float * waveWidth
            invalidate()
        }
    }

    /**
     * -1 means no scaling. Any other value is the current beat scale that onDraw applies.
     */
    var beatScale = -1f
    private val beatAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0.9f, 1f).apply {
        duration = 2500L
        repeatCount = ValueAnimator.INFINITE
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            beatScale = it.animatedValue as Float
            invalidate()
        }
    }

    private var enableBeat = false

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private val tempRect = RectF()

    fun getEnableBeat(): Boolean = enableBeat

    fun setEnableBeat(enable: Boolean) {
        // Only an actual change starts or stops the beat; repeating the same value does nothing.
        if (this.enableBeat != enable) {
            this.enableBeat = enable
            updateBeatAnimation()
        }
    }

    private fun updateBeatAnimation() {
        // Also called from onAttachedToWindow, so a beat enabled while detached starts on attach.
        // Detaching cancels the animator but keeps enableBeat, and the scale is reset to -1 when
        // it restarts.
        if (enableBeat && !beatAnimator.isRunning) {
            beatScale = -1f
            beatAnimator.start()
        } else if (!enableBeat && beatAnimator.isRunning) {
            beatAnimator.cancel()
            // Reset after cancelling so onDraw goes back to its unscaled branch.
            beatScale = -1f
        }
    }

    private fun drawWave(canvas: Canvas) {
        // The layer is bounded to contentRect, so the DST_IN mask trims only the waves drawn
        // inside it, not what lies behind the view.
        val contentLayerSaveCount = canvas.saveLayer(contentRect, null)

        val reverseIntimacyValue = (1 - intimacyValue)

        // For example, content height 200 and value 0.3 put the wave baseline 140 below the
        // content top.
        val waveY = contentRect.height() * reverseIntimacyValue

        // The back wave is shifted half a period (waveWidth / 2) from the front wave, so its
        // crests line up with the front wave's troughs. It is drawn first in the flat color, so it
        // shows only where the gradient front wave dips.
        val left = waveX - waveWidth / 2

        val saveCount = canvas.save()
        canvas.translate(left, waveY)
        try {
            canvas.drawPath(wavePath, wavePaint)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        val fillSaveCount = canvas.save()
        canvas.translate(waveX, waveY)
        try {
            canvas.drawPath(wavePath, fillPaint)
        } finally {
            canvas.restoreToCount(fillSaveCount)
        }

        tempRect.set(contentRect)
        tempRect.inset(-1f, -1f)

        // Order matters. The mask must come after both waves so DST_IN trims them, and the front
        // image comes after the mask so the image itself is not trimmed.
        canvas.drawBitmap(maskBitmap, null, tempRect, maskPaint)

        canvas.drawBitmap(frontBitmap, null, tempRect, null)

        // Restoring the layer composites the masked result onto the view's canvas.
        canvas.restoreToCount(contentLayerSaveCount)
    }

    fun getIntimacyValue(): Float = intimacyValue

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        flowAnimator.start()
        updateBeatAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        flowAnimator.cancel()
        beatAnimator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (beatScale == -1f) {
            drawWave(canvas)
        } else {
            val pivotX = contentRect.centerX()
            val pivotY = contentRect.centerY()
            val saveCount = canvas.save()
            // Scaling pivots on the content centre; a beat scale of 0.9 shrinks the drawing by 10%
            // toward that centre.
            canvas.scale(beatScale, beatScale, pivotX, pivotY)
            try {
                drawWave(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val bitmapWidth = frontBitmap.width
        val bitmapHeight = frontBitmap.height

        // Taking the smaller ratio fits the whole bitmap in the view without distortion. For
        // example, a 300x200 view and a 100x100 bitmap give scale 2, a 200x200 image, left 50 and
        // top 0.
        val scale = min(
                w / bitmapWidth.toFloat(),
                h / bitmapHeight.toFloat()
        )

        val scaledWidth = (bitmapWidth * scale).toInt()
        val scaledHeight = (bitmapHeight * scale).toInt()

        val left = (w - scaledWidth) / 2
        val top = (h - scaledHeight) / 2

        imageRect.set(left, top, left + scaledWidth, top + scaledHeight)
        contentRect.set(imageRect)

        // One wave period is twice the content width, and the amplitude is a tenth of the content
        // height.
        waveWidth = 2 * contentRect.width()
        waveAmplitude = contentRect.height() / 10

        val halfWaveWidth = waveWidth / 2

        wavePath.reset()
        // The path starts a full period left of the content and runs at least half a period past
        // its right edge. This means the flow shift (0..waveWidth) and the back wave's extra
        // half-period offset never expose a gap. For example, left 0 and width 100 give period
        // 200, and the loop covers x = -200 to 400.
        var startX = contentRect.left - waveWidth
        val endX = contentRect.right + waveWidth / 2
        wavePath.moveTo(startX, contentRect.top)
        while (startX < endX) {
            // A quadratic curve reaches only half its control point's offset, so crests rise
            // waveAmplitude / 2 above the baseline and troughs fall the same amount below it.
            // Negative y is upward.
            wavePath.rQuadTo(
                halfWaveWidth / 2,
                -waveAmplitude,
                halfWaveWidth,
                0f
            )
            wavePath.rQuadTo(
                halfWaveWidth / 2,
                waveAmplitude,
                halfWaveWidth,
                0f
            )
            startX += waveWidth
        }
        // Dropping to the bottom and back to the path's start x closes the region under the wave
        // line, and that region is what gets filled.
        wavePath.lineTo(startX, contentRect.bottom)
        wavePath.lineTo(contentRect.left - waveWidth, contentRect.bottom)
        wavePath.close()

        // The canvas is translated before the path is drawn, so this gradient moves down with the
        // wave level. CLAMP holds the end color below the gradient's range.
        fillPaint.shader = LinearGradient(
            0f, contentRect.top, 0f, contentRect.bottom, startColor, endColor, Shader.TileMode.CLAMP
        )
    }

    fun setIntimacyValue(value: Float) {
        // Values outside 0..1 are ignored. An unchanged value causes no callback and no redraw.
        if (value in 0f..1f) {
            if (intimacyValue != value) {
                intimacyValue = value
                onIntimacyValueChangedCallback?.let {
                    it(value)
                }
                invalidate()
            }
        }
    }
}
