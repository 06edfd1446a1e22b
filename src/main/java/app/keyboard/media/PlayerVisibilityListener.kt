/*
 * Hides a video mark when playback reports it visible; mode 0 treats the target as a
 * GuideOpenClickReadingActivity and any other mode as a PlaybackFragment. The reason is ignored,
 * and this listener never shows the mark again.
 */
package app.keyboard.media

import android.view.View
import app.chat.PlaybackFragment
import com.talrovan.input.guide.GuideOpenClickReadingActivity
import player.PlaybackListener

class PlayerVisibilityListener(
    val target: Any,
    val mode: Int
) : PlaybackListener {
    override fun onVideoMarkChanged(reason: Int, visible: Boolean) {
        when (mode) {
            0 -> {
                if (visible) {
                    (target as GuideOpenClickReadingActivity).binding.videoMark.visibility = View.GONE
                }
            }
            else -> {
                if (visible) {
                    (target as PlaybackFragment).binding!!.videoMark.visibility = View.GONE
                }
            }
        }
    }
}
