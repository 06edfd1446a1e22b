/*
 * Plays a looping video in an ExoPlayer and tracks network state. A pulse animation runs on the
 * start button. The player and the network callback are set up in onViewCreated and torn down in
 * onDestroyView. onPause records the playback position and stops the player. onResume restarts the
 * animation and, after a pause, posts a delayed action on the player view.
 */
package app.chat.ui

import com.talrovan.input.R
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingFragment
import app.callbacks.UiCallback
import app.callbacks.NetworkStateCallback
import app.course.DelayedAction
import app.course.flow.MaterialPreloader
import app.context.AccessibilityUtil
import app.context.AppContext
import app.databinding.VideoFragmentBinding
import app.guide.VideoMarkPlayerListener
import com.google.android.exoplayer2.ExoPlayer
import app.network.NetworkUtils
import com.base.subscribe.helper.ClickDispatcher
import kotlinx.coroutines.launch
import message.handler.MessageHandler
import java.lang.ref.WeakReference
import ui.animation.ButtonPulseAnimator

class VideoFragment : BaseBindingFragment<VideoFragmentBinding>() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Built only when the fragment is added. It is stopped and released in onDestroyView.
     */
    var player: ExoPlayer? = null
    var isResuming: Boolean = false
    var isReady: Boolean = false
    /**
     * Set true in onPause whenever a player exists, and checked in onResume.
     */
    var wasPlaying: Boolean = false
    /**
     * The player's position in milliseconds at the last pause.
     */
    var savedPosition: Long = 0

    var loadingAnimator: ButtonPulseAnimator? = null

    val MSG_RESUME = 1

    val resumeDelayMs = 200L

    /**
     * Runs on the main looper. onResume removes its MSG_RESUME messages.
     */
    val handler = MessageHandler(this, Looper.getMainLooper(), 6)

    /**
     * Registered in onViewCreated and unregistered with ConnectivityManager in onDestroyView.
     */
    val networkCallback = NetworkStateCallback(this, 4)

    fun loadContent() {
        val callback = UiCallback(this, 22)
        // lifecycleScope follows the fragment's lifecycle, not its view's, so the preload may
        // finish after onDestroyView.
        lifecycleScope.launch {
            MaterialPreloader { callback(it) }.preload()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): VideoFragmentBinding {
        // attachToParent is false because the fragment manager adds the returned view itself.
        return VideoFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onDestroyView() {
        player?.stop()
        player?.release()
        // Reuse the cached ConnectivityManager, or look it up again and cache it
        val cachedManager = NetworkUtils.connectivityManagerRef
        var manager: ConnectivityManager? = cachedManager?.get()
        if (manager == null) {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The weak reference lets
            // the manager be collected.
            manager = AppContext.get().getSystemService("connectivity") as ConnectivityManager
            NetworkUtils.connectivityManagerRef = WeakReference(manager)
        }
        manager.unregisterNetworkCallback(networkCallback)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops the pulse animation while paused. onResume starts it again.
        loadingAnimator?.animator?.cancel()
        isResuming = false
        player?.apply {
            wasPlaying = true
            savedPosition = currentPosition
            // Turning off play-when-ready stops playback from restarting by itself once the player
            // is ready.
            setPlayWhenReady(false)
            pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // The start button is disabled while accessibility is enabled.
        binding.startReadBtn.isEnabled = !AccessibilityUtil.accessibilityEnabled
        loadingAnimator?.animator?.start()
        if (wasPlaying) {
            isResuming = true
            // The action runs on the player view's queue after 100 ms. Pending MSG_RESUME messages
            // are then cleared.
            binding.playerView.postDelayed(DelayedAction(this, 2), 100)
            handler.removeMessages(MSG_RESUME)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NetworkUtils.registerCallback(networkCallback)

        binding.backButton.setOnClickListener(ClickActionListener(this, 0))

        loadingAnimator = ButtonPulseAnimator(binding.startReadBtn)

        binding.startReadBtn.setOnClickListener(ClickDispatcher(14, view, this))

        val playerView = binding.playerView

        // requireContext throws when the fragment is not attached, so the player is built only
        // when isAdded is true.
        if (isAdded) {
            player = ExoPlayer.Builder(requireContext()).build()
            // Repeat mode 2 is Player.REPEAT_MODE_ALL, which loops the media.
            player?.setRepeatMode(2)
            player?.addListener(VideoMarkPlayerListener(this, 1))
            playerView.player = player
        }

        // Content loading starts after the player, if any, is attached to the view.
        loadContent()
    }
}
