/*
 * Shows a wrap-content popup holding a voice wave line and a text label, built from an inflated
 * layout whose two child views must be present. The binding is kept as a field so that dismiss can
 * reach the wave view. On dismiss the popup closes first, then the wave view's thread is stopped
 * and a final frame is painted.
 */
package app.ime.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.databinding.BannerViewBinding
import jaygoo.widget.wlv.WaveLineView

/**
 * Popup showing a voice wave line together with a text label.
 */
class VoiceWavePopup(context: Context) : PopupWindow() {

    val binding: BannerViewBinding

    init {
        val root = LayoutInflater.from(context).inflate(2131559055, null, false)
        // A missing child view throws NullPointerException naming the absent resource, so a layout
        // without either ID fails at construction.
        val waveView = ViewBindings.findChildViewById<WaveLineView>(root, 2131364512)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131364512)
            )
        val label = ViewBindings.findChildViewById<TextView>(root, 2131364520)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(2131364520)
            )
        val layout = root as FrameLayout
        binding = BannerViewBinding(layout, waveView, label, 12)
        contentView = layout
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        elevation = 6f
    }

    override fun dismiss() {
        super.dismiss()
        val waveView = binding.waveView as WaveLineView
        waveView.a = false
        val thread = waveView.b
        if (thread != null && thread.running) {
            thread.running = false
            thread.interrupt()
        }
        // Draw one last frame once the render thread has been stopped.
        var canvas: Canvas? = null
        try {
            // Any exception from locking or drawing, including a null canvas returned by
            // lockCanvas, is swallowed by the catch, and the canvas is posted only if it was
            // actually locked.
            canvas = waveView.holder.lockCanvas(null)
            canvas.drawColor(waveView.i)
            waveView.d()
            var i = 0
            while (i < waveView.n.size) {
                canvas.drawPath(waveView.n[i] as Path, waveView.m)
                i++
            }
        } catch (e: Exception) {
            // Drawing the final frame is best effort.
        } finally {
            if (canvas != null) {
                waveView.holder.unlockCanvasAndPost(canvas)
            }
        }
    }
}
