/*
 * Dims its whole area and clears the shapes in paths to transparent, so what lies under them shows
 * through undimmed.
 */
package com.lanvovio.input.infra.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

/** Guide mask: dims the whole view and cuts out [paths] (screen coordinates) as highlights. */
class MaskGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    val paths = mutableListOf<Path>()
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val location = IntArray(2)

    init {
        // CLEAR cuts transparent holes only when drawing into an offscreen layer; the software
        // layer gives the view one.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(0x99000000.toInt())
        getLocationOnScreen(location)
        canvas.save()
        // Shifts by the view's screen position so that screen-coordinate paths land in place: in a
        // view at screen y 100, a path at y 300 is drawn at the view's own y 200.
        canvas.translate(-location[0].toFloat(), -location[1].toFloat())
        paths.forEach { canvas.drawPath(it, clearPaint) }
        canvas.restore()
    }
}
