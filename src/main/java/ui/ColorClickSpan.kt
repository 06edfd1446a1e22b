package ui

import android.text.TextPaint
import android.text.style.ClickableSpan

/** A link span drawn in the given colour without an underline; the subclass handles the tap. */
abstract class ColorClickSpan(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
