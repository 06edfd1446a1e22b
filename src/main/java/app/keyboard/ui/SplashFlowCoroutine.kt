package app.keyboard.ui

import aucdx.NetworkUtils

import app.callbacks.SplashNetworkCallback

import com.talrovan.input.splash.SplashActivity

import xfcez.IoContext

import xvcen.CoroutineLauncher

import brimedex.AppSession

/**
 * 协程：启动页登录/网络分支。
 */
class SplashFlowCoroutine(
    private val activity: SplashActivity
) {

    suspend fun run() {
            // Session is checked first, so a user without a session goes to SplashRoutingLambda
            // whatever the network state.
            val loggedIn = AppSession.instance.checkSession()
            if (!loggedIn) {
                CoroutineLauncher.runIn(IoContext.context) { SplashRoutingLambda(activity).run() }
                return
            }
            if (NetworkUtils.isNetworkAvailable()) {
                CoroutineLauncher.runIn(IoContext.context) { CharacterSettingLauncher(activity).run() }
                return
            }

            // 已登录但网络不可用
            CoroutineLauncher.runIn(IoContext.context) { SplashToastCoroutine(activity).run() }
            // The null check keeps the network callback from being registered twice when this runs
            // again.
            if (activity.networkCallback == null) {
                activity.networkCallback = SplashNetworkCallback(activity, 6)
                NetworkUtils.registerNetworkCallback(activity.networkCallback)
            }
    }
}
