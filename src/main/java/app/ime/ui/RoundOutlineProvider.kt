package app.ime.ui

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.talrovan.input.component.view.VideoView

/**
 * Rounded outlines of the views that clip to one; kind picks the view: 2 the guide's video view
 * (its corner radius).
 */
class RoundOutlineProvider(private val target: View, private val kind: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (kind) {
            2 -> outline.setRoundRect(0, 0, view.width, view.height, (target as VideoView).cornerRadius)
        }
    }
}
