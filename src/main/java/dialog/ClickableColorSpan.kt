/*
 * Makes a span of text clickable, forwarding clicks to an optional callback and tinting the text
 * with an optional color.
 */
package dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableColorSpan(
    private val clickCallback: ((View) -> Unit)?,
    private val color: Int?,
    private val kind: Int,
) : ClickableSpan() {

    // Dipanggil saat span diklik
    override fun onClick(widget: View) = clickCallback?.invoke(widget) ?: Unit

    // Mengubah tampilan teks span
    override fun updateDrawState(paint: TextPaint) {
        // super is not called, so the default link color and underline are not applied. A null
        // color leaves the paint's color unchanged.
        color?.let { paint.color = it }
    }
}
