/*
 * Horizontal ruler that the user drags or flings so that a value lines up under a fixed centre
 * indicator and arrow. scrollOffset is the x coordinate of the minValue tick, and each value v is
 * drawn at scrollOffset + (v - minValue) * tickSpacing / valueStep; computeCurrentValue inverts
 * that mapping at half the view width. Touch events go to a GestureDetector: onScroll moves the
 * ruler through scrollBy, and onFling starts a decelerating animator. Every finger release also
 * posts a delayed align message, and handleAlignMessage animates to the nearest major tick only if
 * no fling has started by then. scrollState is -1 after release, 1 while scrolling, 2 while
 * flinging and 3 while aligning.
 */
package com.talrovan.input.component.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.helper.widget.IDA
import androidx.core.view.ViewCompat
import app.floating.overlay.AnimatorCallback
import app.floating.overlay.EaseOutQuintInterpolator
import app.floating.overlay.FlingTaskInfo
import app.floating.overlay.LayoutChangeListener
import app.floating.overlay.RulerAnimationListener
import app.floating.overlay.RulerScrollListener
import app.floating.overlay.ScrollConfig
import com.talrovan.input.R
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.ln

class RulerView(context: Context, attr : AttributeSet)
    : View(context, attr), GestureDetector.OnGestureListener {

    //刻度最大值、最小值
    private var maxValue = 100
    /**
     * This is public, but scrollRange is computed once in init, so a later change to minValue does
     * not move the scroll bounds.
     */
    var minValue = ZERO_VALUE
    //主要刻度间的步长
    var majorTickInterval = 5
    //刻度数值的步长值
    var valueStep = 1
    //主刻度的长度
    var majorTickLength = 20f
    //次刻度长度
    var minorTickLength = 15f
    //刻度线的宽度
    var tickStrokeWidth = 5f
    //当前中心点刻度指示器的长度
    var indicatorLength = 20f
    //刻度尺中心指示线的宽度
    var indicatorStrokeWidth = 6f
    //每个刻度之间的间距
    var tickSpacing = 10f
    var tickColor = 0xFF000000.toInt()
    var indicatorColor = 0xFFFF0000.toInt()
    var bottomMargin = 10f
    //正三角形的宽度
    var arrowWidth = 50f
    //正三角形的高度
    var arrowHeight = 30f
    //正三角形的颜色
    var arrowColor = 0xFFFF0000.toInt()
    var cornerRadius = 10f
    var textOffset = 10f
    var largeTextSize = 40f
    var smallTextSize = 20f
    var textColor = 0xFF888888.toInt()
    //滚动偏移量  默认从第一个刻度开始
    var scrollOffset = 0f
    val tickPaint = Paint()
    val indicatorPaint = Paint()
    val arrowPaint = Paint()
    val arrowPath = Path()
    val textPaint = Paint()
    var onValueChangeListener: ((Int) -> Unit)? = null

    @JvmField
    var currentValue = 0
    /**
     * Starts at -1 and is reset to currentValue on each touch down; computeCurrentValue posts a
     * notification once the unrounded value is at least 1 away from it.
     */
    private var lastReportedValue = -1
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var scrollState = -1
    var scrollToLeft = true
    private var minFlingVelocity = 0
    /**
     * Pixel length from the minValue tick to the maxValue tick. With min 0, max 100, spacing 10
     * and step 1 it is 1000, so with width w scrollOffset stays within [w/2 - 1000, w/2].
     */
    private var scrollRange = 0f
    private var valueAnimator: ValueAnimator? = null
    private var flingAnimator: ValueAnimator? = null
    private var touchDownTime = 0L
    private val gestureDetector = GestureDetector(
        this.getContext(), this as GestureDetector.OnGestureListener)
    /**
     * Main-thread handler for align messages: each message is passed to handleAlignMessage and
     * reported as handled.
     */
    private val alignHandler = Handler(Looper.getMainLooper()) { message ->
        handleAlignMessage(this, message)
        true
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Uses VibratorManager's default vibrator on API level S and later and VIBRATOR_SERVICE before
     * that; the result is null if the service is not of the expected type.
     */
    val vibrator = if (Build.VERSION.SDK_INT >=
        Build.VERSION_CODES.S) getContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE)
        .let { it as? VibratorManager }?.defaultVibrator else getContext().getSystemService(Context.VIBRATOR_SERVICE) // 传统方式
        .let { it as? Vibrator }

    init {
        Handler(Looper.getMainLooper())
        // Any attribute absent from the layout keeps its field default, and the array is recycled
        // once all values are read.
        val typedArray: TypedArray = context.obtainStyledAttributes(attr, R.styleable.b)
        run {
            maxValue = typedArray.getInteger(5, maxValue)
            minValue = typedArray.getInteger(10, minValue)
            majorTickInterval = typedArray.getInteger(3, majorTickInterval)
            valueStep = typedArray.getInteger(12, valueStep)
            majorTickLength = typedArray.getDimension(2, majorTickLength)
            minorTickLength = typedArray.getDimension(13, minorTickLength)
            tickStrokeWidth = typedArray.getDimension(1, tickStrokeWidth)

            indicatorLength = typedArray.getDimension(6, indicatorLength)
            indicatorStrokeWidth = typedArray.getDimension(8, indicatorStrokeWidth)
            tickSpacing = typedArray.getDimension(0, tickSpacing)
            tickColor = typedArray.getColor(11, tickColor)
            indicatorColor = typedArray.getColor(7, indicatorColor)
            arrowWidth = typedArray.getDimension(16, arrowWidth)
            arrowHeight = typedArray.getDimension(19, arrowHeight)
            cornerRadius = typedArray.getDimension(18, cornerRadius)
            bottomMargin = typedArray.getDimension(20, bottomMargin)
            arrowColor = typedArray.getColor(17, arrowColor)
            textOffset = typedArray.getDimension(15, textOffset)
            largeTextSize = typedArray.getDimension(4, largeTextSize)
            smallTextSize = typedArray.getDimension(9, smallTextSize)
            textColor = typedArray.getColor(14, textColor)
            typedArray.recycle()
        }
        // Paints are set up after the attributes are read, so colors, widths and corner radius
        // from the layout take effect.
        tickPaint.color = tickColor
        tickPaint.strokeWidth = tickStrokeWidth
        tickPaint.strokeCap = Paint.Cap.ROUND
        tickPaint.isAntiAlias = true
        indicatorPaint.color = indicatorColor
        indicatorPaint.strokeWidth = indicatorStrokeWidth
        indicatorPaint.strokeCap = Paint.Cap.ROUND
        indicatorPaint.isAntiAlias = true
        arrowPaint.color = arrowColor
        arrowPaint.strokeCap = Paint.Cap.ROUND
        arrowPaint.isAntiAlias = true
        arrowPaint.pathEffect = CornerPathEffect(cornerRadius)
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = smallTextSize
        textPaint.color = textColor
        val boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        textPaint.typeface = boldTypeface
        //初始化滚动范围
        scrollRange = ((maxValue - minValue) * tickSpacing / valueStep)
        //获取最小滑动加速度
        val config: ViewConfiguration = ViewConfiguration.get(getContext())
        // onFling treats any fling at or below this scaled minimum velocity as a plain release.
        minFlingVelocity = config.scaledMinimumFlingVelocity
        config.scaledMaximumFlingVelocity
    }

    /**
     * Records the new phase; setting the current state again is a no-op.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun setScrollState(state: Int) {
        if (state == scrollState) {
            return
        }
        scrollState = state
    }

    /**
     * Computes the aligned target now and delivers it 100 ms later. By then ACTION_UP handling may
     * have started a fling, and in that case handleAlignMessage skips the message.
     */
    fun postAlignValue() {
        val valueTask = Message()
        valueTask.obj = getAlignValue()
        alignHandler.sendMessageDelayed(valueTask, 100)
    }

    /**
     * Converts the centre position back to a value and rounds half up to a multiple of valueStep.
     * Example with width 400, spacing 10, step 1 and scrollOffset 165: (200 - 165) / 10 = 3.5,
     * floor gives 3, and since 3.5 - 3 >= 0.5 the result is 4. A runnable is posted to the main
     * thread when the unrounded value has moved at least 1 from lastReportedValue.
     */
    fun computeCurrentValue(): Int {
        val value = minValue + (((viewWidth / 2f - scrollOffset) / tickSpacing) * valueStep)
        var roundedValue = (floor(value / valueStep).toInt()) * valueStep
        //四舍五入
        if (value - roundedValue >= (valueStep / 2f)) {
            roundedValue += valueStep
        }
        currentValue = roundedValue
        //刻度超过lastReportedValue +- 1时刷新
        if (value <= lastReportedValue - 1 || value >= lastReportedValue + 1) {
            lastReportedValue = roundedValue
            mainHandler.post(IDA(this, 29))
        }
        return roundedValue
    }

    /**
     * Moves the ruler by a GestureDetector distance: a positive distance (finger moving left)
     * lowers scrollOffset and raises the value. A call that pushes past either end returns early,
     * and any overshoot is clamped to [w/2 - scrollRange, w/2]. A running align animation is
     * canceled first, but a fling animator is left running. The listener is invoked on every call
     * that passes the bound checks, even when the value has not changed.
     */
    fun scrollBy(distance: Float) {
        if (scrollOffset == viewWidth / 2f && distance < 0) {
            return
        }
        if (scrollOffset == viewWidth / 2f - scrollRange && distance > 0) {
            return
        }
        //滑动过程中取消动画
        if (valueAnimator?.isRunning() == true) {
            valueAnimator?.cancel()
            valueAnimator = null
        }
        //滚动距离
        scrollOffset -= distance
        if (scrollOffset >= viewWidth / 2f) {
            scrollOffset = viewWidth / 2f
        }
        if (scrollOffset <= viewWidth / 2f - scrollRange) {
            scrollOffset = viewWidth / 2f - scrollRange
        }
        computeCurrentValue()
        onValueChangeListener?.invoke(currentValue)
        invalidate()
    }

    /**
     * Detaches update listeners before canceling and clears both references, so later null checks
     * treat the view as not animating.
     */
    fun cancelAnimators() {
        flingAnimator?.removeAllUpdateListeners()
        flingAnimator?.cancel()
        flingAnimator = null

        valueAnimator?.removeAllUpdateListeners()
        valueAnimator?.cancel()
        valueAnimator = null
    }

    //最接近ruler的数字
    @SuppressLint("SuspiciousIndentation")
    fun getAlignValue(): Int {
        // Rounds to a major-tick multiple by adding half the interval and flooring. With an
        // interval of 5, 22 gives 20 and 23 gives 25.
        val currentValue = getCurrentValue() + majorTickInterval / 2
        return currentValue / majorTickInterval * majorTickInterval
    }

    //当前滚动到的数字
    fun getCurrentValue(): Int {
        // Recomputes the value from scrollOffset on every call, which also updates currentValue
        // and may post a change notification.
        return computeCurrentValue()
    }

    fun getMaxValue(): Int {
        return maxValue
    }

    /**
     * Drops queued align messages and stops both animators, so none of them runs after the view
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        alignHandler.removeCallbacksAndMessages(null)
        cancelAnimators()
        super.onDetachedFromWindow()
    }

    /**
     * Resets the change baseline to the current value, stops a running fling, and records the
     * press time that onTouchEvent uses to detect a click.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun onDown(e: MotionEvent): Boolean {
        lastReportedValue = currentValue
        if (scrollState == 2) {
            if (flingAnimator != null) {
                flingAnimator?.cancel()
                flingAnimator?.duration = 0L
            }
        }
        touchDownTime = System.currentTimeMillis()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        // Ticks stand on a baseline above the arrow, baseY = viewHeight - arrowHeight -
        // bottomMargin, so the arrow drawn below ends exactly at the bottom edge of the view.
        val centerX = viewWidth / 2f
        //底部基线
        val baseY = viewHeight - arrowHeight - bottomMargin
        // 绘制刻度
        var i = minValue
        while (i <= maxValue) {
            // 计算刻度的位置
            if (i % majorTickInterval == 0) {
                // Major ticks are picked by value, not by position: with minValue 3 and
                // majorTickInterval 5, the first major tick is at 5. Only major ticks get labels.
                val x = scrollOffset + (((i.toFloat() - minValue) * tickSpacing) / valueStep)
                canvas.drawLine(x, baseY, x, baseY - majorTickLength, tickPaint)
                val dis = x - centerX
                val drawString = i.toString()
                //绘制刻度对应的数字
                if (abs(dis) == 0f) {
                    //中间
                    textPaint.textSize = largeTextSize
                    canvas.drawText(drawString, x, baseY - majorTickLength - textOffset, textPaint)
                } else if (abs(dis) > tickSpacing * majorTickInterval ||
                    abs(dis) == tickSpacing * majorTickInterval) {
                    //最两边
                    textPaint.textSize = smallTextSize
                    canvas.drawText(drawString, x, baseY - majorTickLength - textOffset, textPaint)
                } else if (abs(dis) < tickSpacing * majorTickInterval && abs(dis) > 0) {
                    //两边到最两边的渐变
                    val disStep = (abs(dis)) / (tickSpacing * majorTickInterval)
                    // The label shrinks linearly over tickSpacing * majorTickInterval pixels. With
                    // spacing 10, interval 5, sizes 40 and 20, and a label 20 px from the centre,
                    // disStep is 0.4 and the size is 32. A label exactly at the centre uses the
                    // large size.
                    val textSize = largeTextSize - (largeTextSize - smallTextSize) * disStep
                    textPaint.textSize = textSize
                    canvas.drawText(drawString, x, baseY - majorTickLength - textOffset, textPaint)
                }
            } else {
                //次刻度
                val x = scrollOffset + (((i.toFloat() - minValue) * tickSpacing) / valueStep)
                //绘制次刻度
                canvas.drawLine(x, baseY, x, baseY - minorTickLength, tickPaint)
            }
            // Stepping by valueStep from minValue draws only values on that grid, so maxValue gets
            // a tick only when it lies on it.
            i += valueStep
        }
        // 绘制中心指示器
        canvas.drawLine(centerX, baseY, centerX, baseY - indicatorLength, indicatorPaint)
        //绘制底部三角形
        val halfWidth = arrowWidth / 2
        // The triangle points up at the indicator from arrowY and has its base at arrowY +
        // arrowHeight; the paint's CornerPathEffect rounds its corners.
        val arrowY = baseY + bottomMargin
        arrowPath.reset()
        arrowPath.moveTo(centerX, arrowY)
        arrowPath.lineTo(centerX - halfWidth, arrowY + arrowHeight)
        arrowPath.lineTo(centerX + halfWidth, arrowY + arrowHeight)
        arrowPath.close()
        canvas.drawPath(arrowPath, arrowPaint)
    }

    /**
     * Below the minimum velocity the state returns to -1, which lets the align message posted on
     * release run. Otherwise any running fling is stopped, the state becomes 2, and the direction
     * is kept in scrollToLeft (false for a positive velocityX), because the animated distance is
     * computed from the absolute velocity.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (abs(velocityX) > minFlingVelocity) {
            if (scrollState == 2) {
                if (flingAnimator != null) {
                    flingAnimator?.cancel()
                    flingAnimator?.duration = 0
                }
            }
            setScrollState(2)

            if (velocityX > 0) {
                scrollToLeft = false
            } else if (velocityX < 0) {
                scrollToLeft = true
            }

            val scrollConfig = ScrollConfig(this.context)
            val velocity = velocityX.toInt()
            scrollConfig.state = 0
            AnimationUtils.currentAnimationTimeMillis()
            //按减速曲线计算惯性滑动的时长与距离
            val flingAction = if (velocity != 0) {
                // With l = ln(|v| * 0.35 / coefficient) and rate = scrollConfig.deceleration, the
                // duration is exp(l / (rate - 1)) * 1000 ms and the distance is coefficient *
                // exp(rate / (rate - 1) * l). The duration is stored in scrollConfig.state before
                // being copied into FlingTaskInfo.
                val inflexion = 0.35f.toDouble()
                val absVelocity = abs(velocity.toDouble())
                val coefficient = scrollConfig.scrollFriction * scrollConfig.flingPhysicalCoeff
                val deceleration = ln(absVelocity * inflexion / coefficient)
                val decelerationRate = scrollConfig.deceleration
                val rateMinusOne = decelerationRate - 1.0
                scrollConfig.state = (exp(deceleration / rateMinusOne) * 1000.0).toInt()
                val distance = exp(decelerationRate / rateMinusOne * ln(absVelocity * inflexion / coefficient)) * coefficient
                FlingTaskInfo(scrollConfig.state, distance)
            } else {
                FlingTaskInfo(0, 0.0)
            }

            // Animates from 0 to the total distance using EaseOutQuintInterpolator, with
            // AnimatorCallback attached as the lifecycle listener and RulerScrollListener as the
            // per-frame listener.
            flingAnimator = ValueAnimator.ofFloat(0f, flingAction.totalDistance.toFloat()).setDuration(
                flingAction.duration.toLong()
            )
            flingAnimator?.setInterpolator(EaseOutQuintInterpolator())
            flingAnimator?.addListener(AnimatorCallback(this, 1))
            flingAnimator?.addUpdateListener(RulerScrollListener(this))
            flingAnimator?.start()
        } else {
            setScrollState(-1)
        }
        return true
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onLongPress(e: MotionEvent) {

    }

    /**
     * Marks the drag as state 1 and passes GestureDetector's distanceX (previous x minus current
     * x) to scrollBy; vertical movement is ignored.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        //scrolling
        setScrollState(1)
        scrollBy(distanceX)
        return true
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    /**
     * Puts minValue under the centre when the first size arrives; later size changes keep the
     * existing offset unless it is exactly 0.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        //初始化偏移 中间开始
        if (scrollOffset == 0f) {
            scrollOffset = viewWidth / 2f
        }
    }

    /**
     * ACTION_UP is handled before the detector sees the event: the state is set to -1 and an align
     * is posted, and then the detector may call onFling and switch to state 2, which makes that
     * align message return early. A press released within 500 ms of onDown also triggers
     * performClick.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            //up
            setScrollState(-1)
            postAlignValue()
            if ((System.currentTimeMillis() - touchDownTime) <= 500) {
                super.performClick()
            }
        }
        return gestureDetector.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    //移动至对应的值
    fun setValue(value: Int) {
        //初始化未完成
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested()) {
            // While layout is pending, the value is handed to a LayoutChangeListener instead,
            // because the offset computed below depends on viewWidth.
            this.addOnLayoutChangeListener(LayoutChangeListener(this, value))
            return
        }
        // Values outside [minValue, maxValue] are ignored.
        if (value > maxValue || value < minValue) {
            return
        }
        //滚动到对应位置
        scrollOffset = scrollOffset - ((value - minValue).toFloat() / valueStep * tickSpacing + scrollOffset - viewWidth / 2f)
        // scrollOffset now equals w/2 - (value - minValue) / valueStep * tickSpacing. For example,
        // width 400, value 30, min 0, step 1 and spacing 10 give -100. The jump is immediate, with
        // no animation and no listener call.
        invalidate()
    }

    companion object {
        /**
         * Runs only when the ruler is in state -1, so a fling started on the same release skips
         * it; msg.obj must hold an Int. The target offset uses the same formula as setValue, but
         * it is reached through a 200 ms DecelerateInterpolator animation whose frames go to
         * RulerAnimationListener.
         */
        @JvmStatic
        fun handleAlignMessage(ruler: RulerView, msg: Message) {
            if (ruler.scrollState != -1) return
            val value = msg.obj as Int
            ruler.setScrollState(3)
            val min = ruler.minValue
            val max = ruler.maxValue
            if (value > max || value < min) return
            //滚动到对应位置
            val start = ruler.scrollOffset
            val stride = value - min
            ruler.valueAnimator = ValueAnimator.ofFloat(start, start - ((stride.toFloat() / ruler.valueStep * ruler.tickSpacing) + start - ruler.viewWidth / 2f))
            ruler.valueAnimator?.apply {
                interpolator = DecelerateInterpolator() // 设置插值器
                duration = 200
                addUpdateListener(RulerAnimationListener(ruler, this))
                start()
            }
        }

        /**
         * Static entry point that returns a ruler to state -1 through the private setScrollState.
         */
        @JvmStatic
        fun setScrollIdle(ruler: RulerView) {
            ruler.setScrollState(-1)
        }
        const val ZERO_VALUE = 0
    }
}
