/*
 * Plays one course video in an ExoPlayer inside this fragment's view, using courseTitle and
 * videoUrl, which are read once in onViewCreated. onPause records the playback position and sets
 * wasPaused. onResume then posts a DelayedAction that, about 100 ms later, resumes from
 * savedPosition if the fragment is still added and visible. The player is built in onViewCreated
 * and released in onDestroy.
 */
package app.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.databinding.LoadingBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView

class CoursePlayFragment : BaseFragment() {

    lateinit var homeCoursePlayFragmentBinding: LoadingBinding

    var player: ExoPlayer? = null

    var wasPaused = false
    var savedPosition: Long = 0L

    var videoUrl: String? = null

    var courseTitle: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent, the root's XML layout params are not resolved against container.
        val view = LayoutInflater.from(requireContext()).inflate(2131558647, null, false)
        // Bind the layout's views by id; the id of the first missing view is reported
        var id = 2131361999
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (backButton != null) {
            id = 2131364231
            val titleView = ViewBindings.findChildViewById<TextView>(view, 2131364231)
            if (titleView != null) {
                id = 2131364469
                val playerView = ViewBindings.findChildViewById<PlayerView>(view, 2131364469)
                if (playerView != null) {
                    val binding = LoadingBinding(view as ConstraintLayout, backButton, titleView, playerView, 6)
                    homeCoursePlayFragmentBinding = binding
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // stop runs before release, so playback halts before the player's resources are freed.
        player?.stop()
        player?.let {
            it.release()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        player?.let {
            // The position is captured here so the delayed restore posted from onResume can seek
            // back to it. For example, pausing at 42000 ms restores to 42000 ms.
            wasPaused = true
            savedPosition = it.currentPosition
            it.setPlayWhenReady(false)
            it.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting through the view runs the restore on the main thread after onResume returns. The
        // runnable checks isAdded and isVisible itself, so it does nothing if the fragment has
        // gone by then.
        if (wasPaused) {
            (homeCoursePlayFragmentBinding.playerView as PlayerView).postDelayed(
                DelayedAction(this, DelayedAction.KIND_COURSE_PLAY_PREV),
                100
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (homeCoursePlayFragmentBinding.backButton as ImageView).setOnClickListener(
            androidx.navigation.BPB(
                this,
                25
            )
        )
        (homeCoursePlayFragmentBinding.titleView as TextView).text = courseTitle
        // initPlayer must run before the media calls below. They use safe calls on the player
        // field and would be skipped silently if it were null.
        initPlayer(homeCoursePlayFragmentBinding.playerView as PlayerView)
        // A null videoUrl leaves the player attached but with no media item, so nothing plays.
        videoUrl?.let {
            val mediaItem = MediaItem.fromUri(it)
            player?.setMediaItem(mediaItem)
            player?.prepare()
            player?.play()
        }
    }

    private fun initPlayer(playerView: PlayerView) {
        // Releasing any earlier player first stops a re-created view from holding two live
        // players. The new one is then set on the PlayerView so it renders there.
        player?.release()
        player = ExoPlayer.Builder(requireContext()).build()
        player?.setRepeatMode(2)
        playerView.player = player
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
