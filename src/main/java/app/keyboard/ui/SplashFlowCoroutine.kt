/*
 * Chooses the splash route from stored user info and network state. With no user info, it runs
 * SplashRoutingLambda. When online, it opens character settings. When offline, it shows a toast
 * and registers a network callback. Each UI step is handed to CoroutineLauncher on
 * Dispatchers.Main.
 */
package app.keyboard.ui

import app.network.NetworkUtils

import app.callbacks.SplashNetworkCallback

import com.talrovan.input.splash.SplashActivity

import kotlinx.coroutines.Dispatchers

import lorderen.CoroutineLauncher

import garmeren.UserChatInfoManager

/**
 * 协程：启动页登录/网络分支。
 */
class SplashFlowCoroutine(
    private val activity: SplashActivity
) {

    suspend fun run() {
            val loggedIn = !UserChatInfoManager.isUserInfoEmpty()
            if (!loggedIn) {
                CoroutineLauncher.runIn(Dispatchers.Main) { SplashRoutingLambda(activity)(null) }
                return
            }
            if (NetworkUtils.hasInternetConnection()) {
                CoroutineLauncher.runIn(Dispatchers.Main) { CharacterSettingLauncher(activity).run() }
                return
            }

            // 已登录但网络不可用
            CoroutineLauncher.runIn(Dispatchers.Main) { SplashToastCoroutine(activity).run() }
            // The null check keeps repeated offline runs from registering a second callback for
            // the same activity.
            if (activity.networkCallback == null) {
                activity.networkCallback = SplashNetworkCallback(activity, 6)
                NetworkUtils.registerCallback(activity.networkCallback)
            }
    }
}
