/*
 * Shows a draggable ball in its own overlay window and snaps it to the nearer left or right screen
 * edge after a drag. Touch handling, the auto-hide timer and the shared ValueAnimator all steer
 * one integer dragState through the FLOATING_* values. Every position change writes
 * windowLayoutParams and then calls updateLayout. Delayed work is posted to a main-thread handler,
 * and each touch down or release clears every pending callback on it. The companion keeps at most
 * one live instance, created by showHoverBall and cleared on detach.
 */
package app.floating.overlay

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.base.subscribe.helper.ClickDispatcher
import com.talrovan.input.R
import kotlin.math.abs
import torvelix.AppSettings
import android.provider.Settings

/**
 * 桌面可拖动的悬浮球，拖动松手后吸附到屏幕左右边缘
 */
class FloatingBallView(context: Context) : FrameLayout(context) {

    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Distance in pixels a finger must move before a press turns into a drag.
     */
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Current FLOATING_* state; onTouchEvent, enableHide and the long-click handler all branch on
     * it.
     */
    @JvmField
    var dragState = 0
    /**
     * True once the current gesture has passed touchSlop; on release it decides between snapping
     * and clicking.
     */
    @JvmField
    var dragging = false

    /**
     * 为 true 时忽略拖动，松手后只重新安排自动隐藏
     */
    @JvmField
    var suppressTouch = false

    /**
     * Cached display size, refreshed only in onConfigurationChanged when it differs.
     */
    @JvmField
    var screenWidth = resources.displayMetrics.widthPixels
    var screenHeight = resources.displayMetrics.heightPixels
    /**
     * Used as the window's width and height and as the base of the drawn circle.
     */
    val ballSize = resources.getDimensionPixelSize(R.dimen.dimen_72_dp)

    /**
     * Backing value of enableHide; scheduleAutoHide reads it directly.
     */
    var autoHide = true
    var enableHide: Boolean
        get() = autoHide
        set(value) {
            // Acts only on a real change. Turning auto-hide on while parked in
            // FLOATING_NO_AUTO_HIDE starts the timer; turning it off while FLOATING_HIDDEN runs
            // hideToEdge.
            if (autoHide != value) {
                autoHide = value
                if (value) {
                    if (dragState == FLOATING_NO_AUTO_HIDE) scheduleAutoHide()
                } else if (dragState == FLOATING_HIDDEN) {
                    hideToEdge()
                }
            }
        }

    val windowLayoutParams = WindowManager.LayoutParams().apply {
        width = ballSize
        height = ballSize
        // From Android O an overlay window must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        // Not focusable, so keys and focus stay with the window behind; no-limits lets the window
        // sit partly off screen, as it does with a negative x.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        format = PixelFormat.RGBA_8888
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner.
        gravity = Gravity.LEFT or Gravity.TOP
    }

    /**
     * One animator is shared by the post-drag snap and hideToEdge; each use removes all listeners
     * before adding its own so they never stack.
     */
    @JvmField
    val animator = ValueAnimator().apply {
        addUpdateListener(WindowXUpdater(this@FloatingBallView, 3))
    }

    val shadowRadius =
        resources.getDimensionPixelSize(R.dimen.dimen_5_dp).toFloat()

    val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.shadow1)
        // Blur radius is half of shadowRadius, so the soft edge fits the margin that onDraw leaves
        // around the circle.
        maskFilter = BlurMaskFilter(shadowRadius / 2, BlurMaskFilter.Blur.NORMAL)
    }

    /**
     * Delay for the runnable posted on ACTION_DOWN, matching the system long-press time.
     */
    val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()

    val mainHandler = Handler(Looper.getMainLooper())

    init {
        // A FrameLayout skips onDraw unless this is cleared; the software layer lets the blur mask
        // filter on paint take effect.
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        inflate(context, R.layout.layout_floating, this)
        // A tap without a drag calls performClick, which reaches this listener.
        setOnClickListener(ClickDispatcher(10, this, context))
        // Long press goes to LongClickHandler mode 0, which acts only in FLOATING_NORMAL or
        // FLOATING_NO_AUTO_HIDE.
        setOnLongClickListener(LongClickHandler(this, context,0))
    }

    // ------------------------------------------------------------------
    // 自动隐藏调度
    // ------------------------------------------------------------------

    fun hideToEdge() {
        // Slides x to the edge the ball is on: a negative x goes to 0, anything else to
        // screenWidth - width, over ANIM_DURATION_SHORT, and the mode-2 end listener runs after
        // it. While FLOATING_RESTORING, touches fall through to the default handling.
        dragState = FLOATING_RESTORING
        val lp = windowLayoutParams
        val targetX = if (lp.x < 0) 0 else screenWidth - width
        animator.apply {
            setIntValues(lp.x, targetX)
            duration = ANIM_DURATION_SHORT
            removeAllListeners()
            removeAllUpdateListeners()
            addUpdateListener(WindowXUpdater(this@FloatingBallView, 0))
            addListener(AnimationEndListener(this@FloatingBallView, 2))
            start()
        }
    }

    /**
     * 重置自动隐藏计时：根据配置决定是否调度
     */
    fun scheduleAutoHide() {
        // Makes the ball fully opaque, then either posts the mode-1 runnable after AUTO_HIDE_DELAY
        // in FLOATING_NORMAL or parks in FLOATING_NO_AUTO_HIDE. Earlier posts are not removed
        // here; the touch paths clear the handler before calling it.
        alpha = 1f
        if (autoHide) {
            dragState = FLOATING_NORMAL
            mainHandler.postDelayed(FloatingBallRunnable(this, 1), AUTO_HIDE_DELAY)
        } else {
            dragState = FLOATING_NO_AUTO_HIDE
        }
    }

    // ------------------------------------------------------------------
    // 动画 / 布局
    // ------------------------------------------------------------------

    fun updateLayout() {
        // updateViewLayout throws for a view the window manager does not hold, so calls made
        // before addView or after removal are skipped.
        if (isAttachedToWindow) {
            windowManager.updateViewLayout(this, windowLayoutParams)
        }
    }

    // ------------------------------------------------------------------
    // 屏幕尺寸变化 / 脱离窗口 / 用模糊绘制阴影
    // ------------------------------------------------------------------

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val newW = resources.displayMetrics.widthPixels
        val newH = resources.displayMetrics.heightPixels

        // Only a real size change, such as a rotation, moves the ball: it goes back to the right
        // edge, ballSize above the vertical middle, and the auto-hide timer restarts.
        if (newW != screenWidth || newH != screenHeight) {
            screenWidth = newW
            screenHeight = newH

            val lp = windowLayoutParams
            lp.x = screenWidth - ballSize
            lp.y = (screenHeight / 2) - ballSize
            scheduleAutoHide()
            updateLayout()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a running snap so its update listener stops pushing layouts for a removed window;
        // clearing instance lets showHoverBall build a new ball.
        if (animator.isRunning) {
            animator.cancel()
        }
        instance = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: ballSize 180 and shadowRadius 14 give radius 83 centred at 90, leaving 7 px on
        // each side, which equals the blur radius.
        val radius = (ballSize - shadowRadius) / 2f
        canvas.drawCircle(ballSize / 2f, ballSize / 2f, radius, paint)
    }

    // ------------------------------------------------------------------
    // 触摸事件：拖拽 / 吸附 / 点击
    // ------------------------------------------------------------------

    var downRawX = -1
    var downRawY = -1
    /**
     * Finger and window positions captured at ACTION_DOWN; each move sets the window to the down
     * position plus the finger's total offset.
     */
    var downX = -1
    var downY = -1

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false

        // 只在这些状态下自行处理触摸
        if (dragState != FLOATING_NORMAL && dragState != FLOATING_NO_AUTO_HIDE
            && dragState != FLOATING_DRAGGING && dragState != FLOATING_FADED
        ) {
            // Animating to the edge, hidden and restoring states leave touches to the default
            // handling.
            return super.onTouchEvent(event)
        }

        // 半透明状态下触摸 → 恢复不透明
        if (dragState == FLOATING_FADED) {
            // Any touch on a faded ball restores full opacity and the normal state before the
            // event is processed.
            alpha = 1f
            dragState = FLOATING_NORMAL
        }

        val action = event.actionMasked
        val lp = windowLayoutParams
        val handler = mainHandler

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX.toInt()
                downRawY = event.rawY.toInt()
                downX = lp.x
                downY = lp.y
                dragging = false
                suppressTouch = false

                // Clears every pending callback, including a posted auto-hide, before posting the
                // mode-0 runnable after the long-press timeout.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(FloatingBallRunnable(this, 0), longPressTimeout)
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.rawX.toInt() - downRawX
                val deltaY = event.rawY.toInt() - downRawY

                // While suppressTouch is set, moves are consumed without moving the ball.
                if (suppressTouch) return true

                // A drag starts only when either axis exceeds touchSlop; smaller moves are
                // consumed so a tap stays a tap. With a slop of 16, a 10 px move does nothing and
                // a 20 px move starts the drag.
                if (!dragging && (abs(deltaX) > touchSlop || abs(deltaY) > touchSlop)) {
                    dragging = true
                    dragState = FLOATING_DRAGGING
                    // 进入拖拽后取消已投递的延迟任务
                    handler.removeCallbacksAndMessages(null)
                } else if (!dragging) return true

                // Only the right bound is clamped; x may go negative and y is not limited, which
                // the window flags allow.
                val maxX = screenWidth - width
                val nextX = (downX + deltaX).coerceAtMost(maxX)
                lp.x = nextX
                lp.y = downY + deltaY
                updateLayout()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacksAndMessages(null)

                // A suppressed gesture only restarts the timer, a drag snaps to the nearer edge,
                // and anything else, including ACTION_CANCEL without a drag, counts as a tap.
                if (suppressTouch) {
                    suppressTouch = false
                    scheduleAutoHide()
                } else if (dragging) {
                    dragging = false
                    dragState = FLOATING_ANIMATING_TO_EDGE
                    val maxX = screenWidth - width
                    val midX = maxX / 2
                    // Example: screenWidth 1080 and width 180 give maxX 900 and midX 450, so a
                    // release at x 500 snaps to 900 and at x 300 to 0; the mode-0 end listener
                    // runs after ANIM_DURATION_DEFAULT.
                    val targetX = if (lp.x > midX) maxX else 0

                    animator.apply {
                        setIntValues(lp.x, targetX)
                        duration = ANIM_DURATION_DEFAULT
                        removeAllListeners()
                        removeAllUpdateListeners()
                        addUpdateListener(WindowXUpdater(this@FloatingBallView, 1))
                        addListener(AnimationEndListener(this@FloatingBallView, 0))
                        start()
                    }
                } else {
                    performClick()
                    scheduleAutoHide()
                }
            }
        }
        // Every handled event is consumed so the whole gesture stays with this view.
        return true
    }

    companion object {
        /**
         * The single live ball; set by showHoverBall and cleared in onDetachedFromWindow.
         */
        var instance: FloatingBallView? = null

        // showHoverBall was a member of the merged library class app.bridge2.AppSupportHelper, which
        // stays out of the build.
        @JvmStatic
        fun showHoverBall(context: Context) {
            // Builds a ball only when none exists, the isHoverBallEnabled preference (default
            // true) is on and overlay permission is granted; otherwise nothing happens.
            if (FloatingBallView.instance == null) {
                val sp = AppSettings.getPrefs()
                val isHoverBallEnabled = sp.getBoolean("isHoverBallEnabled", true)
                if (isHoverBallEnabled && Settings.canDrawOverlays(context)) {
                    val hbv = FloatingBallView(context)
                    if (hbv.parent == null) {
                        val layoutParams = hbv.windowLayoutParams
                        // The ball sits at the right edge, vertically centred. With width 1080,
                        // height 2400 and a 40 px ball, x is 1040 and y is 1160.
                        val x = hbv.screenWidth - hbv.ballSize
                        val y = hbv.screenHeight / 2 - hbv.ballSize
                        layoutParams.x = x
                        layoutParams.y = y
                        // The timer is scheduled before addView, so the ball starts in
                        // FLOATING_NORMAL or FLOATING_NO_AUTO_HIDE.
                        hbv.scheduleAutoHide()
                        hbv.windowManager.addView(hbv, layoutParams)
                    }
                    FloatingBallView.instance = hbv
                }
            }
        }
    }
}

// 悬浮球状态
const val FLOATING_NORMAL = 0
const val FLOATING_NO_AUTO_HIDE = 1
const val FLOATING_DRAGGING = 2
const val FLOATING_ANIMATING_TO_EDGE = 3
const val FLOATING_FADED = 4
const val FLOATING_HIDDEN = 6
const val FLOATING_RESTORING = 7

/**
 * Milliseconds between scheduleAutoHide and its posted runnable.
 */
private const val AUTO_HIDE_DELAY = 1500L
/**
 * Duration of the hideToEdge slide.
 */
private const val ANIM_DURATION_SHORT = 100L
/**
 * Duration of the snap after a drag.
 */
private const val ANIM_DURATION_DEFAULT = 200L
