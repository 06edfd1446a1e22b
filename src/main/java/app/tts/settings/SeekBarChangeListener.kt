package app.tts.settings

import android.widget.SeekBar
import androidx.core.content.edit
import torvelix.AppSettings

/** Kind 0: the handwriting recognition speed (0-100); only the user's own moves are stored. */
class SeekBarChangeListener(private val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) AppSettings.prefs.edit { putInt("handwritingRecognizeSpeedLevel", progress) }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
