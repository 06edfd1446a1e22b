/*
 * Hides a cover image once ExoPlayer reports that playback has started. Kind 0 treats the target
 * as a GuideOpenClickReadingActivity and hides its cover view. Any other kind treats it as a
 * VideoFragment and hides the video mark on its overlay binding. Nothing is made visible again
 * when playback stops.
 */
package app.guide

import android.view.View
import android.widget.ImageView
import app.chat.ui.VideoFragment
import app.databinding.VideoOverlayBinding
import com.google.android.exoplayer2.Player
import com.talrovan.input.guide.GuideOpenClickReadingActivity

class VideoMarkPlayerListener(private val target: Any, private val kind: Int) : Player.Listener {
    override fun onIsPlayingChanged(playing: Boolean) {
        if (kind == 0) {
            // A target that does not match its kind fails the cast with ClassCastException.
            if (playing) ((target as GuideOpenClickReadingActivity).binding.coverView as ImageView).visibility = View.GONE
        } else {
            // A null fragment binding throws at the !! instead.
            if (playing) {
                val fragment = target as VideoFragment
                val DEFAULT_MODE = VideoFragment.DEFAULT_MODE
                (fragment.binding!! as VideoOverlayBinding).videoMark.visibility = View.GONE
            }
        }
    }
}
