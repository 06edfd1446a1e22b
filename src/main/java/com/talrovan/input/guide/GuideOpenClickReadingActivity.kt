/*
 * Shows a full-width guide window docked to the bottom that plays a guide video, or shows a
 * network error panel when there is no connection. onCreate binds the views, builds an ExoPlayer
 * for the player view, then either starts the playback flow or hides the video card, and registers
 * a network callback built with this activity. playbackPosition is the shared state: -1 means
 * nothing is saved yet. onPause stores a position once media is loaded, and onResume seeks back to
 * it. onDestroy unregisters the callback and releases the player.
 */
package com.talrovan.input.guide

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import ui.animation.ButtonPulseAnimator
import app.base.BaseActivity
import app.callbacks.UiCallback
import com.google.android.exoplayer2.ui.PlayerView
import com.talrovan.input.R
import lorderen.CoroutineLauncher
import app.context.AppContext
import app.course.flow.MaterialFetcher
import databinding.NetworkErrorBinding
import app.databinding.OverlayPanelBinding
import com.google.android.exoplayer2.ExoPlayer
import app.guide.FinishActivityClickListener
import app.guide.NetworkAvailabilityCallback
import app.guide.VideoMarkPlayerListener
import java.lang.ref.WeakReference
import app.network.NetworkUtils

/**
 * 教程窗口（点击和朗读）：播放引导视频，无网络时显示网络错误视图。
 */
class GuideOpenClickReadingActivity : BaseActivity() {

    lateinit var binding: OverlayPanelBinding
    lateinit var breathingButton : ButtonPulseAnimator
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy, so it must stay
     * one object for the whole lifetime of the activity.
     */
    val networkCallback = NetworkAvailabilityCallback(this)
    var player: ExoPlayer? = null
    /**
     * Any value other than -1 comes from onPause. Such a value blocks startPlaybackFlow and makes
     * onResume seek and play.
     */
    var playbackPosition: Long = -1L  // 用于保存播放位置

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 非 Android 8.0 时锁定竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        //加载视图
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.activity_guide_click_reading, null, false)

        //绑定数据
        val onboardingView = ViewBindings.findChildViewById<ImageView>(view, 2131362278)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362278))
        val netErrorRoot = ViewBindings.findChildViewById<View>(view, 2131363688)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363688))
        val netErrorView = NetworkErrorBinding.bind(netErrorRoot)
        val startReadBtn = ViewBindings.findChildViewById<TextView>(view, 2131364092)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364092))
        val videoCard = ViewBindings.findChildViewById<CardView>(view, 2131364465)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364465))
        val coverView = ViewBindings.findChildViewById<ImageView>(view, 2131364468)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364468))
        val video = ViewBindings.findChildViewById<PlayerView>(view, 2131364469)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364469))
        // Built only after every lookup has succeeded; a missing view has already thrown, with its
        // resource name in the message.
        binding = OverlayPanelBinding(view as ConstraintLayout, onboardingView, netErrorView, startReadBtn, videoCard, coverView, video)
        // Its animator is started in onResume and cancelled in onPause, so the pulse runs only
        // while the activity is in the foreground.
        breathingButton = ButtonPulseAnimator(startReadBtn)

        //显示视图
        setContentView(binding.root)

        // 设置点击事件
        (binding.startReadBtn as TextView).setOnClickListener(FinishActivityClickListener(this, 0))
        (binding.onboardingView as ImageView).setOnClickListener(FinishActivityClickListener(this, 1))

        // 初始化播放器
        val playerView = binding.video as PlayerView
        // The player exists before the network check, because startPlaybackFlow does nothing while
        // player is null.
        player = ExoPlayer.Builder(playerView.context).build()
        player!!.setRepeatMode(2)
        // 添加播放事件监听
        player?.let { it.addListener(VideoMarkPlayerListener(this, 0)) }
        playerView.player = player

        // 隐藏重试按钮
        (binding.netErrorView as NetworkErrorBinding).netRetry.setVisibility(View.GONE)

        // 有网络时开始播放，否则显示网络错误视图
        if (NetworkUtils.hasInternetConnection()) {
            startPlaybackFlow()
        } else {
            //设置播放卡片为Invisible
            (binding.videoCard as CardView).setVisibility(View.INVISIBLE)
            //显示网络错误视图
            (binding.netErrorView as NetworkErrorBinding).root.setVisibility(View.VISIBLE)
        }

        // 设置网络可用性回调
        NetworkUtils.registerCallback(this.networkCallback)
    }

    /**
     * 启动播放流程
     */
    fun startPlaybackFlow() {
        // Proceeds only if a player exists, it is not playing and no position is saved. For
        // example, on first launch playbackPosition is -1, so the card is shown, the error view
        // hidden, and MaterialFetcher.fetch() runs in lifecycleScope with its result passed to a
        // UiCallback. After onPause has saved any position, even 0, this call does nothing. A
        // coroutine in lifecycleScope is cancelled when the activity is destroyed.
        if (player != null && !player!!.isPlaying && playbackPosition < 0) {
            //设置播放卡片为Visible
            (binding.videoCard as CardView).setVisibility(View.VISIBLE)
            //隐藏网络错误视图
            (binding.netErrorView as NetworkErrorBinding).root.setVisibility(View.GONE)

            // 在生命周期协程中执行后续任务
            CoroutineLauncher.launch(lifecycleScope, null, null, { UiCallback(this@GuideOpenClickReadingActivity, 17)(MaterialFetcher.fetch()) }, 3)
        }
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the window is attached, so the window sits at the bottom, full
        // width and as tall as its content.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onPause() {
        super.onPause()
        breathingButton.animator?.cancel()
        player?.takeIf { it.mediaItemCount > 0 }?.let {
            // A position is saved only once media is loaded; after that, even 0 counts as a saved
            // position, so startPlaybackFlow will not start the flow again.
            playbackPosition = it.currentPosition  // 保存播放位置
            it.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        breathingButton.animator?.start()
        // On the first resume the value is still -1, so starting playback is left to
        // startPlaybackFlow.
        if (playbackPosition != -1L) {
            player?.let {
                // Stays on the current media item and moves only the position within it.
                it.seekTo(it.currentMediaItemIndex, playbackPosition)  // 恢复到之前的播放位置
            }
            player?.play()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //从ConnectivityManager中remove callback
        var manager = NetworkUtils.connectivityManagerRef?.get()
        if (manager == null) {
            manager = AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            NetworkUtils.connectivityManagerRef = WeakReference(manager)
        }
        manager.unregisterNetworkCallback(networkCallback)
        player?.stop()
        // Once released, the player cannot be reused; setting the field to null makes any later
        // startPlaybackFlow call do nothing.
        player?.release()
        player = null
        playbackPosition = -1L
    }
}
