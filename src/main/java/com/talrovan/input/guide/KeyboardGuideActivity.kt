/*
 * Hosts the keyboard guide's navigation. onCreate refreshes the hover ball view model, picks the
 * start destination from its state, sets status-bar padding for that destination and installs the
 * graph, then observes the state with the nav controller at hand. While alive it installs a chat
 * handler on the voice input session, which onDestroy clears. onResume turns a pending switch into
 * a pending report, and returnToHome leaves the guide for the home screen.
 */
package com.talrovan.input.guide

import androidx.core.app.ActivityCompat
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseActivity
import app.callbacks.BackPressCallback
import app.callbacks.MultiActionLambda
import app.callbacks.UiCallback
import com.talrovan.input.home.HomeActivity
import app.chat.listener.FunctionObserver
import app.chat.listener.ViewModelExtrasProvider
import app.chat.listener.ViewModelStoreProvider
import app.guide.ChatGuideState
import app.guide.DefaultFactoryProvider
import app.guide.HoverBallViewModel
import miberel.KeyboardController
import app.pay.PayUtil
import app.keyboard.registry.VoiceInputManager

class KeyboardGuideActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading it earlier, e.g. through setRootBackgroundColor, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    // 根据不同状态决定是否需要系统insets
    private var statusBarInsetEnabled = false
    /**
     * Only ever set to false, so shouldPadNavigationBar always returns false.
     */
    private var navBarInsetEnabled = false

    @Suppress("SameReturnValue")
    override fun shouldPadNavigationBar(): Boolean = navBarInsetEnabled

    override fun shouldPadStatusBar(): Boolean = statusBarInsetEnabled

    /**
     * The view model is created on the first read of value, which hoverBallViewModel performs.
     */
    val guideViewModel: ViewModelLazy<HoverBallViewModel> = ViewModelLazy(
        HoverBallViewModel::class,
        ViewModelStoreProvider(this, 6),
        DefaultFactoryProvider(this),
        ViewModelExtrasProvider(this, 6)
    )

    val hoverBallViewModel: HoverBallViewModel
        get() = guideViewModel.value

    // 根据当前状态映射到对应的导航目标
    fun resolveDestinationId(state: ChatGuideState?): Int {
        // Both states after the keyboard is enabled map to the chat guide. Every other state,
        // including null, picks by hoverBallDisabled.
        return when (state) {
            ChatGuideState.STATE_SWITCH_KEYBOARD_BY_HOVER_BALL,
            ChatGuideState.STATE_CHAT_GUIDE -> 2131362857
            else -> if (hoverBallViewModel.hoverBallDisabled) {
                2131362859
            } else {
                2131362869
            }
        }
    }

    // 根据目标动态决定是否需要系统insets
    fun applyDestinationInsets(destinationId: Int) {
        // Only the two step destinations pad the status bar. Insets are re-applied at once, but
        // only if the root already has window insets.
        val needInsets = destinationId == 2131362869 || destinationId == 2131362859
        // E.g. the chat guide destination sets statusBarInsetEnabled to false, and either step
        // destination sets it to true.
        statusBarInsetEnabled = needInsets
        navBarInsetEnabled = false
        contentView?.let { rootView ->
            ViewCompat.getRootWindowInsets(rootView)?.let {
                applyWindowInsets(contentView, it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558634)
        rootView = ActivityCompat.requireViewById<View>(this, 2131363546)
        onBackPressedDispatcher.addCallback(BackPressCallback(this, 2))

        // 初始化引导视图模型
        hoverBallViewModel.apply {
            source = intent.getStringExtra("launch_source") ?: "guide" // 默认标记为来自引导流程
        }
        // Runs after source is set and before the state is read for the start destination, so the
        // choice uses the value this call leaves behind.
        hoverBallViewModel.updateHoverBallState()

        val fragment = supportFragmentManager.findFragmentById(2131363665)
        // Throws ClassCastException if the container holds something other than a NavHostFragment.
        val navController = (fragment as NavHostFragment).navController
        val graph = navController.navInflater.inflate(2131755008)
        val destinationId = resolveDestinationId(hoverBallViewModel.stateLiveData.value)
        applyDestinationInsets(destinationId)
        // The start destination is set before the graph is assigned, because assigning the graph
        // navigates to its start.
        graph.setStartDestination(destinationId)
        navController.graph = graph

        // Registered after the graph is set; LiveData hands this observer the current state once
        // the activity starts, which is the same value that chose the start destination.
        hoverBallViewModel.stateLiveData.observe(this, FunctionObserver(12, MultiActionLambda(5, this, navController)))

        // 设置语音输入状态变化监听器
        VoiceInputManager.session?.let {
            // A session that is not a KeyboardController makes the cast below throw; with no
            // session, no handler is installed.
            val loginHandler = UiCallback(this, 18)
            (it as KeyboardController).chatHandler = { source: Any? -> loginHandler(source) }
        }
    }

    /**
     * Clears the handler set in onCreate so the session no longer calls into this destroyed
     * activity; with no session, nothing happens.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清理语音输入监听器
        VoiceInputManager.session?.let {
            (it as KeyboardController).chatHandler = null
        }
    }

    override fun onResume() {
        super.onResume()
        // A pending switch is consumed once: the first resume that sees it clears it and turns it
        // into a pending report.
        if (hoverBallViewModel.pendingSwitch) {
            hoverBallViewModel.pendingSwitch = false
            hoverBallViewModel.pendingReport = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever the request code, so any filtering is left to that
        // method.
        PayUtil.onLoginActivityResult(requestCode, resultCode, data)
    }

    fun setRootBackgroundColor(@ColorRes id: Int) {
        // getColor resolves the color resource against this activity's theme, and rootView must
        // already be assigned.
        rootView.setBackgroundColor(getColor(id))
    }

    fun returnToHome() {
        // 跳转到首页（HomeActivity）
        VoiceInputManager.initSpeech(this)
        // finish() follows, so the guide is removed from the back stack once the home screen
        // starts.
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
