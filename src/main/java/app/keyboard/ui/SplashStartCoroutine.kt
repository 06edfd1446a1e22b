package app.keyboard.ui

import com.talrovan.input.splash.SplashActivity

import flceu.CoroutineProviders
import xvcen.CoroutineLauncher

/**
 * 协程：启动启动页核心流程。
 */
class SplashStartCoroutine(
    private val activity: SplashActivity
) {

    suspend fun run() {
        with(CoroutineProviders) {
            // dispatcher resolves on CoroutineProviders through the enclosing with block.
            CoroutineLauncher.runIn(dispatcher) { SplashFlowCoroutine(activity).run() }
        }
    }
}
