package app.tts.settings

import android.widget.SeekBar
import androidx.core.content.edit
import speech.VoiceEngine
import torvelix.AppSettings

/**
 * Kind 3: the read-aloud speed (0-100, 50 normal); a move by the user is stored and given to the
 * voice at once.
 */
class SeekBarListener(private val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        AppSettings.prefs.edit { putInt("voicePlaySpeedLevel", progress) }
        VoiceEngine.speedLevel = progress.toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
