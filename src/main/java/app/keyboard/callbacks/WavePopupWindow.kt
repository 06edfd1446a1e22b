/*
 * Shows a wrap-content popup, inflated from a layout and bound by hand, that holds a voice wave
 * line view and a tips text. Construction looks up each required child in turn and throws with the
 * resource name of the first one missing. Dismissing the popup also halts the wave view's drawing
 * thread and redraws its surface once.
 */
package app.keyboard.callbacks

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.AdBinding
import com.talrovan.input.R
import jaygoo.widget.wlv.WaveLineView

class WavePopupWindow(context: Context) : PopupWindow() {
    val binding: AdBinding

    companion object {
        const val PIPE = 0
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_voice_wave_tip, null, false)
        // missingId always holds the id being looked up, so the exception names the wave line view
        // if that lookup fails, and the tips text otherwise.
        var missingId = R.id.wave_line_view
        val waveLineView = ViewBindings.findChildViewById<WaveLineView>(view, R.id.wave_line_view)
        var tv: TextView? = null
        if (waveLineView != null) {
            missingId = R.id.tv_tips
            tv = ViewBindings.findChildViewById(view, R.id.tv_tips)
        }
        if (waveLineView == null || tv == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // The cast throws unless the layout's root is a FrameLayout.
        binding = AdBinding((view as FrameLayout), waveLineView, tv, 13)
        setContentView(view)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        elevation = 6f

    }

    override fun dismiss() {
        super.dismiss()
        // Stop the wave animation thread, then repaint the surface once
        val waveLineView = binding.waveLineView as WaveLineView
        waveLineView.a = false
        val thread = waveLineView.b
        if (thread != null && thread.b) {
            thread.b = false
            thread.interrupt()
        }
        var canvas: Canvas? = null
        try {
            // If lockCanvas returns null or drawing fails, the exception is swallowed. The finally
            // block posts the canvas only when one was actually locked.
            canvas = waveLineView.holder.lockCanvas(null)
            canvas.drawColor(waveLineView.i)
            waveLineView.d()
            var index = 0
            while (index < waveLineView.n.size) {
                canvas.drawPath(waveLineView.n[index] as Path, waveLineView.m)
                index++
            }
        } catch (e: Exception) {
        } finally {
            // Every locked canvas is unlocked and posted, which puts the single redraw on screen.
            if (canvas != null) {
                waveLineView.holder.unlockCanvasAndPost(canvas)
            }
        }
    }
}
