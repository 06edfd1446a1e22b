/*
 * Draws one key and turns its touch stream into key events for onKeyCodeInputListener. A touch
 * down either reports PRESS at once (pressAndRelease keys) or arms a 400 ms long-press timer on a
 * main-thread handler. That timer either reports the long-press code or starts the 50 ms repeat
 * loop, and it sets longPressed so the following up sends no click. Up or cancel disarms both
 * runnables. Drawing puts the icon, or the label when there is no icon, in the centre and the
 * secondary label along the top edge.
 */
package com.lanvovio.ime.ui.widget.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import app.keyboard.registry.KeyAction2
import app.keyboard.registry.KeySource
import com.lanvovio.ime.R

/**
 * One key: draws its label, secondary label and icon, and reports presses to
 * [onKeyCodeInputListener] as a click, a long press or, for voice keys, press and release.
 */
class KeyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set from the keyCode attribute in init with empty text; the keyboard replaces it with the
     * code and text parsed from its layout spec.
     */
    var keyCode: KeyAction2 = KeyAction2(0, "")
    var longPressKeyCode: KeyAction2? = null
    /** Held keys send this key again every 50 ms (backspace). */
    var repeatable = false
    /** Voice keys report PRESS on touch down and RELEASE on touch up instead of a click. */
    var pressAndRelease = false
    /**
     * Set by the long-press runnable and cleared on each touch down; while it is true the up event
     * sends no click, so a long press does not also count as a tap.
     */
    var longPressed = false
    var keyPreview: PopupWindow? = null
    var candidatePopup: PopupWindow? = null
    var candidateAnchor: View? = null
    /** Key codes offered in the long-press candidate popup when the key has no long-press code. */
    var candidateKeyCodes: ArrayList<KeyAction2> = ArrayList()

    var onKeyCodeInputListener: ((View, KeyAction2, KeySource) -> Unit)? = null

    var labelText: String = ""
        set(value) { field = value; invalidate() }
    var labelTextColor: Int = context.getColor(R.color.key_label)
        set(value) { field = value; invalidate() }
    var labelTextSize: Float = resources.getDimension(R.dimen.key_label_text_size)
        set(value) { field = value; invalidate() }
    /** 0 normal, 1 bold, as Typeface styles. */
    var labelTextStyle: Int = 0
        set(value) { field = value; invalidate() }
    var secondaryLabelText: String = ""
        set(value) { field = value; invalidate() }
    var secondaryLabelTextColor: Int = context.getColor(R.color.key_secondary_label)
        set(value) { field = value; invalidate() }
    var secondaryLabelTextSize: Float = resources.getDimension(R.dimen.key_secondary_label_text_size)
        set(value) { field = value; invalidate() }
    var iconDrawable: Drawable? = null
        set(value) { field = value; invalidate() }
    var iconWidth: Int = 0
        set(value) { field = value; invalidate() }
    var iconHeight: Int = 0
        set(value) { field = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs 400 ms after a touch down that is still held. With a long-press code it reports
     * LONG_PRESS_START; otherwise a repeatable key starts repeat at once. A held backspace
     * therefore fires at about 400, 450, 500 ms and so on, some 13 sends by the time it has been
     * held one second.
     */
    private val longPress = Runnable {
        longPressed = true
        val code = longPressKeyCode
        if (code != null) onKeyCodeInputListener?.invoke(this, code, KeySource.LONG_PRESS_START)
        else if (repeatable) handler.post(repeat)
    }
    /**
     * this@KeyView is needed because a bare this inside the object is the Runnable itself, which
     * postDelayed reposts to keep the loop going until touch up removes it.
     */
    private val repeat: Runnable = object : Runnable {
        override fun run() {
            onKeyCodeInputListener?.invoke(this@KeyView, keyCode, KeySource.CLICK)
            handler.postDelayed(this, 50L)
        }
    }

    /**
     * Every setter used here calls invalidate; attributes missing from the XML keep the property
     * defaults, and the key code gets an empty text.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.KeyView).run {
            labelText = getString(R.styleable.KeyView_label) ?: ""
            secondaryLabelText = getString(R.styleable.KeyView_secondaryLabel) ?: ""
            labelTextColor = getColor(R.styleable.KeyView_labelTextColor, labelTextColor)
            labelTextSize = getDimension(R.styleable.KeyView_labelTextSize, labelTextSize)
            iconDrawable = getDrawable(R.styleable.KeyView_icon)
            keyCode = KeyAction2(getInt(R.styleable.KeyView_keyCode, 0), "")
            recycle()
        }
        setBackgroundResource(R.drawable.key_background)
        isClickable = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                longPressed = false
                performClickFeedback(this)
                // A press-and-release key reports PRESS at touch down and skips the long-press
                // timer, so it can neither repeat nor long-press.
                if (pressAndRelease) onKeyCodeInputListener?.invoke(this, keyCode, KeySource.PRESS)
                else handler.postDelayed(longPress, 400L)
            }
            // Cancel resets the state like up, but only a real up may click; a press-and-release
            // key reports RELEASE on either, so its PRESS is followed by RELEASE even when the
            // gesture is cancelled.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                handler.removeCallbacks(longPress)
                handler.removeCallbacks(repeat)
                if (pressAndRelease) onKeyCodeInputListener?.invoke(this, keyCode, KeySource.RELEASE)
                else if (event.actionMasked == MotionEvent.ACTION_UP && !longPressed) performClick()
            }
        }
        // Consuming every event, the down included, is what lets the view receive the rest of the
        // gesture.
        return true
    }

    override fun performClick(): Boolean {
        // super.performClick runs any OnClickListener and the accessibility click handling before
        // the key code is reported as a CLICK.
        super.performClick()
        onKeyCodeInputListener?.invoke(this, keyCode, KeySource.CLICK)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val icon = iconDrawable
        if (icon != null) {
            // An explicit iconWidth or iconHeight wins; otherwise the intrinsic size is used,
            // capped to the view. Example: a 120×80 key with a 48×48 icon and no explicit size
            // gets bounds 36,16 to 84,64.
            val w = if (iconWidth > 0) iconWidth else icon.intrinsicWidth.coerceAtMost(width)
            val h = if (iconHeight > 0) iconHeight else icon.intrinsicHeight.coerceAtMost(height)
            val left = (width - w) / 2
            val top = (height - h) / 2
            icon.setBounds(left, top, left + w, top + h)
            icon.draw(canvas)
        } else if (labelText.isNotEmpty()) {
            paint.color = labelTextColor
            paint.textSize = labelTextSize
            paint.typeface = Typeface.defaultFromStyle(labelTextStyle)
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // by half the glyph height and centres the text vertically on the key.
            val y = height / 2f - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(labelText, width / 2f, y, paint)
        }
        if (secondaryLabelText.isNotEmpty()) {
            paint.color = secondaryLabelTextColor
            paint.textSize = secondaryLabelTextSize
            paint.typeface = Typeface.DEFAULT
            // The secondary label sits at the top centre with its baseline 1.2 text sizes below
            // the top edge, and it is drawn whether or not there is an icon.
            canvas.drawText(secondaryLabelText, width / 2f, secondaryLabelTextSize * 1.2f, paint)
        }
    }

    /** Haptic feedback of a key press, shared by every key. */
    object ClickFeedback {
        /**
         * The view the last feedback vibrated; it is kept between calls, so a call without a view
         * reuses the previous key's view.
         */
        var target: View? = null
        fun perform() {
            target?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
        }
    }

    companion object {
        /**
         * Exposes the ClickFeedback object as a static field for Java callers.
         */
        @JvmField
        val feedback = ClickFeedback

        @JvmStatic
        fun performClickFeedback(view: View? = null) {
            // A null view leaves the previous target in place; before any view has been given,
            // perform does nothing.
            if (view != null) ClickFeedback.target = view
            ClickFeedback.perform()
        }
    }
}
