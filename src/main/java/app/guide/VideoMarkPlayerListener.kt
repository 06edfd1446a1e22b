package app.guide

import android.view.View
import android.widget.ImageView
import app.chat.ui.VideoFragment
import app.databinding.VideoOverlayBinding
import app.dispatch.ChatSessionHandle
import app.dispatch.DeviceInfo
import app.dispatch.MediaItemInfo
import app.dispatch.PlaybackParams
import app.dispatch.PlayerException
import app.dispatch.PlayerListener
import app.dispatch.PositionInfo
import app.dispatch.TimelineInfo
import app.dispatch.TrackGroupsInfo
import app.dispatch.VideoSizeInfo
import app.media.MediaTrackInfo
import app.metadata.Metadata
import app.playback.PlaybackState
import appstate.AppStateChange
import com.talrovan.input.guide.GuideOpenClickReadingActivity

/**
 * kind chooses how target is cast: 0 expects a GuideOpenClickReadingActivity, any other value a
 * VideoFragment. A mismatched pair throws ClassCastException on the first playing event.
 */
class VideoMarkPlayerListener(private val target: Any, private val kind: Int) : PlayerListener {
    /**
     * Every callback except onPlayingChanged is a no-op.
     */
    override fun onLevelChanged(level: Int, flag: Boolean) {}
    override fun onVideoSizeChanged(size: VideoSizeInfo) {}
    override fun onPlaybackStateChanged(state: PlaybackState) {}
    override fun onReady() {}
    override fun onItemsChanged(items: List<*>) {}
    override fun onMetadata(metadata: Metadata) {}
    override fun onModeChanged(enabled: Boolean) {}
    override fun onDeviceInfoChanged(info: DeviceInfo) {}
    override fun onStateChanged(state: Int) {}
    override fun onEnabledChanged(enabled: Boolean) {}
    override fun onPlaybackParamsChanged(params: PlaybackParams) {}
    override fun onPlayerError(error: PlayerException) {}
    override fun onPlayerErrorChanged(error: PlayerException) {}
    override fun onFlagChanged(reason: Int, flag: Boolean) {}
    override fun onSizeChanged(width: Int, height: Int) {}
    override fun onReasonChanged(reason: Int) {}
    override fun onMediaItemInfoChanged(info: MediaItemInfo) {}
    override fun onValueChanged(value: Int) {}
    override fun onTimelineInfoChanged(info: TimelineInfo) {}
    override fun onPositionChanged(reason: Int, oldPosition: PositionInfo, newPosition: PositionInfo) {}
    override fun onMediaTrackInfoChanged(info: MediaTrackInfo) {}
    override fun onAppStateChange(change: AppStateChange) {}
    override fun onSessionHandleChanged(handle: ChatSessionHandle, reason: Int) {}
    override fun onTrackGroupsChanged(groups: TrackGroupsInfo) {}
    override fun onLoadingChanged(loading: Boolean) {}
    override fun onFinished() {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    /**
     * Only the switch to playing matters. The video mark is hidden then, and nothing here shows it
     * again on pause or stop.
     */
    override fun onPlayingChanged(reason: Int, playing: Boolean) {
        if (kind == 0) {
            if (playing) ((target as GuideOpenClickReadingActivity).binding.videoMark as ImageView).visibility = View.GONE
        } else {
            if (playing) {
                val fragment = target as VideoFragment
                val DEFAULT_MODE = VideoFragment.DEFAULT_MODE
                (fragment.binding!! as VideoOverlayBinding).videoMark.visibility = View.GONE
            }
        }
    }
    override fun onActiveChanged(active: Boolean) {}
}
