/*
 * Shows a bottom-docked guide window at 90% of the screen width that loops a Lottie animation. It
 * also prepares a system TTS player and posts a task to a main-thread handler. The speech helper
 * is created lazily on its first read in onCreate. onDestroy shuts down its engine and clears the
 * handler, so a task that is still pending is dropped.
 */
package com.talrovan.input.guide

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.talrovan.input.R
import app.databinding.FragmentHostBinding
import app.guide.ViewModelCreator
import message.handler.MessageHandler
import speech.SystemTtsPlayer
import app.task2.TaskRunnable

/**
 * 教程窗口（打开输入软键盘）：播放引导动画
 */
class GuideOpenInputKeyboardActivity : BaseActivity() {

	lateinit var guideOpenKeyboardSettingActivityBinding: FragmentHostBinding
	/**
	 * A Kotlin lazy delegate: the reads in onCreate and onDestroy return the same instance,
	 * created on the first read.
	 */
	val speechHelper: Lazy<SystemTtsPlayer> = lazy(ViewModelCreator)
	/**
	 * Bound to the main looper, so a runnable posted from onCreate runs on the UI thread only
	 * after onCreate returns.
	 */
	val handler = MessageHandler(this, Looper.getMainLooper(), 5)
	val showKeyboardTask: Runnable = TaskRunnable(this)

	companion object {
		const val DEFAULT_VALUE = 0
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		//加载视图
		val inflater = LayoutInflater.from(this)
		val view = inflater.inflate(R.layout.activity_guide_open_input_keyboard, null, false)

		//绑定数据
		val lottieView = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363737)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363737))
		guideOpenKeyboardSettingActivityBinding = FragmentHostBinding(view as ConstraintLayout, lottieView, 0)

		//显示视图
		setContentView(guideOpenKeyboardSettingActivityBinding.root)

		// 初始化语音合成
		(speechHelper.value as SystemTtsPlayer).init(this)

		// 投递显示键盘任务
		handler.post(showKeyboardTask)
	}

	override fun onStart() {
		super.onStart()
		// 获取屏幕宽度
		val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
		val outMetrics = DisplayMetrics()
		wm.defaultDisplay.getMetrics(outMetrics)

		// For example, a 1080 px wide display gives a window 972 px wide, and the height wraps the
		// content.
		window.setLayout((0.9f * outMetrics.widthPixels).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
		window.setGravity(Gravity.BOTTOM)
		(guideOpenKeyboardSettingActivityBinding.secondaryView as LottieAnimationView).setAnimation("lottie_animation/guide_open_input_keyboard.json")
		(guideOpenKeyboardSettingActivityBinding.secondaryView as LottieAnimationView).repeatCount = LottieDrawable.INFINITE
		(guideOpenKeyboardSettingActivityBinding.secondaryView as LottieAnimationView).playAnimation()
	}

	override fun onDestroy() {
		super.onDestroy()
		// 关闭语音合成
		with(speechHelper.value as SystemTtsPlayer) {
			Log.d("SystemSpeech", "$this shutdown: ")
			tts?.shutdown()
			// Clearing the reference after shutdown keeps the shut-down engine from being used
			// again through this helper.
			tts = null
		}
		// 清除Handler相关的回调和消息
		handler.removeCallbacks(showKeyboardTask)
		// Passing null removes every pending callback and message on this handler, not just
		// showKeyboardTask.
		handler.removeCallbacksAndMessages(null)
	}
}
