/*
 * Hands SplashFlowCoroutine to CoroutineLauncher with Dispatchers.IO, where its user-info check
 * runs before any UI steps.
 */
package app.keyboard.ui

import com.talrovan.input.splash.SplashActivity

import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher

/**
 * 协程：启动启动页核心流程。
 */
class SplashStartCoroutine(
    private val activity: SplashActivity
) {

    suspend fun run() {
        CoroutineLauncher.runIn(Dispatchers.IO) { SplashFlowCoroutine(activity).run() }
    }
}
