package app.splash

import com.talrovan.input.splash.SplashActivity
import brimedex.CABW
import kotlinx.coroutines.withContext

class SplashStarter(
    private val activity: SplashActivity,
) {
    /**
     * Suspends until the splash flow task completes, so call it from a coroutine.
     */
    suspend fun start() {
        withContext(CABW.b) {
            SplashFlowTask(activity).run()
        }
    }
}
