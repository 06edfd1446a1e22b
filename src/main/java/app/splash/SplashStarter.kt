package app.splash

import com.talrovan.input.splash.SplashActivity
import lorderen.IDA
import brimedex.CABW

class SplashStarter(
    private val activity: SplashActivity,
) {
    /**
     * Suspends until the splash flow task completes, so call it from a coroutine.
     */
    suspend fun start() {
        IDA.o(CABW.b) {
            SplashFlowTask(activity).run()
        }
    }
}
